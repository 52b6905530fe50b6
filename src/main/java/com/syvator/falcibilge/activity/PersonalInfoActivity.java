package com.syvator.falcibilge.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects age, job, marital status and gender once after sign-up, writes them to the user's
 * Firestore document, then opens the tutorial. The name, surname, email and photo URI arrive as
 * intent extras and are passed on unchanged.
 */
public class PersonalInfoActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private DocumentReference docRefUser;

    private Context ctx;

    private String uName, uSurname, uMail, uPhotoUri; // user informations
    private TextView tvSelectedDate; //TextView which gets selected date from the datePicker
    private String selectedDate;
    private Button bContinue;
    private SharedPreferences sharedPrefs;

    //initialize materialspinner and list
    MaterialSpinner spinJob;
    List<String> jobList;
    MaterialSpinner spinMartial;
    List<String> martialList;
    MaterialSpinner spinGender;
    List<String> genderList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_personal_info);

        //get screen components
        tvSelectedDate = findViewById(R.id.tvSelectedDate);
        tvSelectedDate.setText("1/1/2000");

        //initialize materialspinners by id
        spinJob = findViewById(R.id.spinPersJob);
        spinMartial = findViewById(R.id.spinPersMartial);
        spinGender = findViewById(R.id.spinPersGender);

        //init SharedPreferences
        sharedPrefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);

        //initialize the array list and adapter with string arrays taken from strings.xml file
        // Initialize the list for any working status
        jobList = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.spinnerJob)));
        // Initialize the list for any martial status
        martialList = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.spinnerMartial)));
        // Initialize the list for any gender
        genderList = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.spinnerGender)));

        //set items for the list
        spinJob.setItems(jobList);
        spinMartial.setItems(martialList);
        spinGender.setItems(genderList);

        //initialize the calendar dialog we use in picking a date
        final DatePickerDialog dialog = new DatePickerDialog(this, this, Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.YEAR));
        dialog.setTitle(getResources().getString(R.string.select_your_dob));

        dialog.updateDate(2000,0,1);

        //get main component
        bContinue = findViewById(R.id.bContinue);



        Intent i = getIntent();
        uName = i.getStringExtra("name");
        uSurname = i.getStringExtra("surname");
        uMail = i.getStringExtra("email");
        uPhotoUri = i.getStringExtra("ppUri");


        //set Onclick
        tvSelectedDate.setOnClickListener(view -> dialog.show());


        // The Users document id is the email from the intent, so this activity needs the "email"
        // extra to be set.
        docRefUser = FirebaseFirestore.getInstance().collection("Users").document(uMail);

        //set Onclick
        bContinue.setOnClickListener(view -> {

            //get the personal informations by calling this function through firebase
            docRefUser.get().addOnCompleteListener(task -> {
                // A failed read only logs, and the user stays here and can press the button again.
                if (task.isSuccessful()){

                        //check users arrStarter, if it has a value, go directly to the tutorial activity
                        if((task.getResult().getString("arrStarter") != null && !task.getResult().getString("arrStarter").isEmpty())) {
                            // This skips the write only when arrStarter already holds text. The
                            // write below stores an empty arrStarter, so that write alone never
                            // leads to this branch.
                            startTutorialActivity();
                        }

                        //if the user hasn't answered the asked informations, ask them here!
                        else {

                            //create a map for values to send to firebase
                            Map<String, Object> map = new HashMap<>();

                            // Current year minus the picker's year, one less while this year's
                            // birthday is still ahead.
                            Calendar now = Calendar.getInstance();
                            long age = now.get(Calendar.YEAR) - dialog.getDatePicker().getYear();
                            if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < dialog.getDatePicker().getMonth() * 100 + dialog.getDatePicker().getDayOfMonth())
                                age--;

                            map.put("age", (int) age);
                            //we are getting their index values for firebase
                            map.put("job", Cs.getDBJob(spinJob.getSelectedIndex()));
                            //we are getting displayed values too
                            map.put("displayedJob", jobList.get(spinJob.getSelectedIndex()));
                            // As with job, the stored value comes from Cs by spinner index, so the
                            // order of the string arrays must match what Cs expects. The displayed
                            // text is stored beside it.
                            map.put("martialStatus", Cs.getDBMartial(spinMartial.getSelectedIndex()));
                            map.put("displayedMartial", martialList.get(spinMartial.getSelectedIndex()));
                            // Gender is mapped from the shown text with a context, not from the
                            // index like job and marital status.
                            map.put("gender", Cs.getDBGender(ctx, genderList.get(spinGender.getSelectedIndex())));
                            map.put("displayedGender", genderList.get(spinGender.getSelectedIndex()));

                            //set empty values for the symbol arrays
                            map.put("arrSymbol", "");
                            // The symbol fields start as empty strings, not as arrays.
                            map.put("arrStarter", "");
                            map.put("arrEnder", "");
                            map.put("arrNoJob", "");
                            map.put("arrInJob", "");
                            map.put("arrStudent", "");
                            map.put("arrInRelation", "");
                            map.put("arrNoRelation", "");
                            map.put("arrSeperated", "");
                            // dob is the on-screen text, so it is stored as the initial text until
                            // a date is picked. Navigation waits for the update to succeed, and a
                            // failed update leaves the user here with no message.
                            map.put("dob", tvSelectedDate.getText());
                            //write them to firebase
                            docRefUser.update(map)
                                    .addOnSuccessListener(aVoid -> startTutorialActivity());

                        }
                }
                else {
                    Log.d("FalciLogs", "Error getting document in PersonalInfo");
                }
            });

        });



    }

    /**
     * Clearing isFirstLaunch makes RegisterActivity send this account to MainActivity on later
     * launches. Both branches of the button handler end here.
     */
    private void startTutorialActivity() {
        sharedPrefs.edit().putBoolean("isFirstLaunch", false).apply();
        //send user to Tutorial Activity
        Intent i = new Intent(PersonalInfoActivity.this, TutorialActivity.class);
        i.putExtra("email", uMail);
        i.putExtra("name", uName);
        i.putExtra("surname", uSurname);
        i.putExtra("ppUri", uPhotoUri);
        startActivity(i);
    }

    //This is what happens when a date is set
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        //we are seeing the selected date
        selectedDate = dayOfMonth + "/" + (month+1) + "/" + year;
        // Day/month/year, the same shape as the initial text. Month arrives zero-based from the
        // picker, hence the +1: day 5 of month index 0 shows as "5/1/" plus the year.
        tvSelectedDate.setText(selectedDate);
    }
}
