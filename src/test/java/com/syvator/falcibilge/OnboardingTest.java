/*
 * Covers the first sign-in path. PersonalInfoActivity stores the form into Users/<email> and
 * starts TutorialActivity, whose last page opens MainActivity with the same user extras. The user
 * helper builds the launch intent that both activities receive. Two further tests check the values
 * the getDB methods return at each range boundary, including out-of-range input.
 */
package com.syvator.falcibilge;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.activity.PersonalInfoActivity;
import com.syvator.falcibilge.activity.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The personal info form and the tutorial after a first sign-in, and Cs's mapping of the form's choices. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static final String EMAIL = "new@b.c";

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    private static Intent user(Class<?> activity) {
        // Extras that each activity is started with; every test passes its own target class.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("email", EMAIL)
                .putExtra("name", "Ayşe").putExtra("surname", "Yılmaz").putExtra("ppUri", "https://example.invalid/p.png");
    }

    @Test
    public void personalInfoFormIsStoredAndOpensTutorial() {
        // Seeds the existing user document that the form then fills in.
        Fixtures.put("Users/" + EMAIL, "email", EMAIL, "coins", 300.0, "wheelToken", 2.0);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, user(PersonalInfoActivity.class)).setup().get();

        TextView date = activity.findViewById(R.id.tvSelectedDate);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on month 0, January.
        assertEquals(0, picker.getDatePicker().getMonth());
        // Months are zero-based: updateDate(1990, 0, 1) is the first of January 1990, displayed
        // with month index 0 shown as 1.
        picker.updateDate(1990, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
        assertEquals("1/1/1990", date.getText().toString());
        ((MaterialSpinner) activity.findViewById(R.id.spinPersJob)).setSelectedIndex(20);
        ((MaterialSpinner) activity.findViewById(R.id.spinPersMartial)).setSelectedIndex(7);
        ((MaterialSpinner) activity.findViewById(R.id.spinPersGender)).setSelectedIndex(1);
        activity.findViewById(R.id.bContinue).performClick();
        Fixtures.idle();

        Map<String, Object> user = Fixtures.get("Users/" + EMAIL);
        // Age is stored as a long computed from years alone: the current year minus 1990.
        assertEquals((long) (Calendar.getInstance().get(Calendar.YEAR) - 1990), user.get("age"));
        // Job index 20 maps to student, marital index 7 falls in 6 to 10 and maps to
        // noRelationship, and gender index 1 maps to male; each stored key sits beside its
        // displayed label.
        assertEquals("student", user.get("job"));
        assertEquals("Öğrenci", user.get("displayedJob"));
        assertEquals("noRelationship", user.get("martialStatus"));
        assertEquals("Yalnız", user.get("displayedMartial"));
        assertEquals("male", user.get("gender"));
        assertEquals(activity.getString(R.string.gender_male), user.get("displayedGender"));
        assertEquals("1/1/1990", user.get("dob"));
        // Each history array field starts out as an empty string.
        for (String history : new String[]{"arrStarter", "arrEnder", "arrSymbol", "arrInJob", "arrNoJob",
                "arrStudent", "arrInRelation", "arrNoRelation", "arrSeperated"}) {
            assertEquals(history, "", user.get(history));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EMAIL, next.getStringExtra("email"));
        // Finishing the form sets isFirstLaunch to false, which ReturningUserTest shows decides
        // between PersonalInfoActivity and MainActivity on the next launch.
        assertFalse(activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("isFirstLaunch", true));
    }

    @Test
    public void tutorialShowsContinueOnLastPageAndOpensMainWithTheUser() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, user(TutorialActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Button continueButton = activity.findViewById(R.id.buttonContinueToApp);

        // Three pages, and the continue button is visible only on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, continueButton.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, continueButton.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, continueButton.getVisibility());

        // Continue forwards the user extras on to MainActivity.
        continueButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EMAIL, next.getStringExtra("email"));
        assertEquals("Yılmaz", next.getStringExtra("surname"));
        assertEquals("https://example.invalid/p.png", next.getStringExtra("ppUri"));
    }

    @Test
    public void jobAndMaritalPositionsMapAtTheirBoundaries() {
        // Positions 0 to 15 map to in-job, 16 to 19 to no job, and 20 to student; anything else,
        // such as 21 or -1, falls back to no job.
        assertEquals(Cs.JOB_INJOB, Cs.getDBJob(0));
        assertEquals(Cs.JOB_INJOB, Cs.getDBJob(15));
        assertEquals(Cs.JOB_NO_JOB, Cs.getDBJob(16));
        assertEquals(Cs.JOB_NO_JOB, Cs.getDBJob(19));
        assertEquals(Cs.JOB_STUDENT, Cs.getDBJob(20));
        assertEquals(Cs.JOB_NO_JOB, Cs.getDBJob(21));
        assertEquals(Cs.JOB_NO_JOB, Cs.getDBJob(-1));

        // 0 to 5 map to in a relationship, 6 to 10 to no relationship, and 11 or any other value
        // such as -1 to separated.
        assertEquals(Cs.MARTIAL_IN_RELATIONSHIP, Cs.getDBMartial(0));
        assertEquals(Cs.MARTIAL_IN_RELATIONSHIP, Cs.getDBMartial(5));
        assertEquals(Cs.MARTIAL_NO_RELATIONSHIP, Cs.getDBMartial(6));
        assertEquals(Cs.MARTIAL_NO_RELATIONSHIP, Cs.getDBMartial(10));
        assertEquals(Cs.MARTIAL_SEPERATED, Cs.getDBMartial(11));
        assertEquals(Cs.MARTIAL_SEPERATED, Cs.getDBMartial(-1));
    }

    @Test
    public void genderLabelsMapToStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        String[] labels = context.getResources().getStringArray(R.array.spinnerGender);
        // Labels are matched in spinnerGender order; an unknown label such as "?" falls back to
        // female.
        assertEquals(Cs.GENDER_FEMALE, Cs.getDBGender(context, labels[0]));
        assertEquals(Cs.GENDER_MALE, Cs.getDBGender(context, labels[1]));
        assertEquals(Cs.GENDER_OTHER, Cs.getDBGender(context, labels[2]));
        assertEquals(Cs.GENDER_FEMALE, Cs.getDBGender(context, "?"));
    }
}
