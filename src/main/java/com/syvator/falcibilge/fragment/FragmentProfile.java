/*
 * A profile screen that loads the user's document by email and shows name, date of birth, gender,
 * marital status and job. Marital status and job are changed through list dialogs, each of which
 * sets both a display text and a stored value, and these only change fields until save. The save
 * button gets its listener only after the load succeeds, so it does nothing before that; it then
 * writes the four chosen fields with update.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;

import java.util.HashMap;
import java.util.Map;

public class FragmentProfile extends Fragment {

    private Button bSaveChanges;
    private DocumentReference docRefUser;
    private TextView tvProfileText, tvGender, tvMartial, tvJob, tvDoB;

    private ProgressBar pbLoadingFragment, pbSaveChanges;
    private ScrollView svLayout;
    private String uName;
    private String uSurname;
    private String uDoB;
    private String uMail;
    /**
     * Each choice is kept twice: the displayed label (uDisplayed...) and the value for the
     * database (uMartial, uJob) that Cs maps from the same list index.
     */
    private String uDisplayedGender;
    private String uMartial;
    private String uDisplayedMartial;
    private String uJob;
    private String uDisplayedJob;
    private View v;
    private String[] martialArray;
    private String[] jobArray;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_profile, container, false);
        svLayout = v.findViewById(R.id.scrollViewProfile);
        pbLoadingFragment = v.findViewById(R.id.pbLoadingProfile);
        bSaveChanges = v.findViewById(R.id.bSaveProfileChanges);
        pbSaveChanges = v.findViewById(R.id.pbSaveChanges);
        tvJob = v.findViewById(R.id.tvProfileJob);
        tvDoB = v.findViewById(R.id.tvProfileDoB);
        tvMartial = v.findViewById(R.id.tvProfileMartial);
        tvGender = v.findViewById(R.id.tvProfileGender);
        tvProfileText = v.findViewById(R.id.tvProfileText);
        martialArray = getResources().getStringArray(R.array.spinnerMartial);
        jobArray = getResources().getStringArray(R.array.spinnerJob);


        // get all infos and build to view
        if (getArguments() != null) {
            // Without an email argument uMail stays null.
            if (getArguments().getString("email") != null) {
                uMail = getArguments().getString("email");
            }
        }

        docRefUser = FirebaseFirestore.getInstance().collection("Users").document(uMail);

        // Only success is handled here; labels and the save listener are set up inside this
        // callback.
        docRefUser.get().addOnSuccessListener(documentSnapshot -> {
            pbLoadingFragment.setVisibility(View.GONE);
            svLayout.setVisibility(View.VISIBLE);
            uDisplayedGender = documentSnapshot.getString("displayedGender");
            uMartial = documentSnapshot.getString("martialStatus");
            uDisplayedMartial = documentSnapshot.getString("displayedMartial");
            uJob = documentSnapshot.getString("job");
            uDisplayedJob = documentSnapshot.getString("displayedJob");
            uName = documentSnapshot.getString("name");
            uSurname = documentSnapshot.getString("surname");
            uDoB = documentSnapshot.getString("dob");
            tvDoB.setText(uDoB);
            tvProfileText.setText(uName + " " + uSurname);
            tvGender.setText(uDisplayedGender);
            tvMartial.setText(uDisplayedMartial);
            tvMartial.setOnClickListener(v -> createMartialDialog());
            tvJob.setText(uDisplayedJob);
            tvJob.setOnClickListener(v -> createJobDialog());
            bSaveChanges.setOnClickListener(v -> {
                pbSaveChanges.setVisibility(View.VISIBLE);
                bSaveChanges.setVisibility(View.GONE);
                // Only job and marital fields are sent; name, surname, birth date and gender are
                // shown but never written from this screen.
                Map<String, Object> m_UpdateUser = new HashMap<>();
                m_UpdateUser.put("displayedJob", uDisplayedJob);
                m_UpdateUser.put("displayedMartial", uDisplayedMartial);
                m_UpdateUser.put("job", uJob);
                Log.d("JOBLOG", "button:" + uJob);
                m_UpdateUser.put("martialStatus", uMartial);
                docRefUser.update(m_UpdateUser).addOnSuccessListener(aVoid -> {
                    // Inside this lambda v is the clicked button, not the field, and it is used as
                    // the Snackbar anchor.
                    Snackbar.make(v, v.getResources().getString(R.string.updated_profile), Snackbar.LENGTH_LONG).show();
                    pbSaveChanges.setVisibility(View.GONE);
                    bSaveChanges.setVisibility(View.VISIBLE);
                }).addOnFailureListener(e -> {
                    // The button comes back so that the user can save again.
                    pbSaveChanges.setVisibility(View.GONE);
                    bSaveChanges.setVisibility(View.VISIBLE);
                });
            });
        });

        return v;
    }

    private void createJobDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle(v.getResources().getString(R.string.select_your_job));
        // The tapped index picks both the label from jobArray and the stored value from
        // Cs.getDBJob, so the resource array order must match that mapping; for example, item 2
        // stores jobArray[2] and Cs.getDBJob(2).
        builder.setItems(jobArray, (dialog, which) -> {
            dialog.dismiss();
            uDisplayedJob = jobArray[which];
            tvJob.setText(uDisplayedJob);
            uJob = Cs.getDBJob(which);


        });
        builder.show();
    }

    private void createMartialDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle(v.getResources().getString(R.string.select_your_martial));
        // Same pattern for marital status: one index drives martialArray for display and
        // Cs.getDBMartial for storage.
        builder.setItems(martialArray, (dialog, which) -> {
            dialog.dismiss();
            uDisplayedMartial = martialArray[which];
            tvMartial.setText(uDisplayedMartial);
            uMartial = Cs.getDBMartial(which);

        });
        builder.show();
    }
}
