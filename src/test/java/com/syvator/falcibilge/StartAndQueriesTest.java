/*
 * Checks three behaviors under Robolectric, with store contents reset before each test. The app's
 * launcher entry must resolve to RegisterActivity, with its Google sign-in button visible. The
 * admin feedback list must show at most fifty entries, newest first. A pending device-token update
 * for an email with no user document must write nothing and leave the update flag set.
 */
package com.syvator.falcibilge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvator.falcibilge.activity.AdminActivity;
import com.syvator.falcibilge.activity.RegisterActivity;
import com.syvator.falcibilge.fragment.FragmentFeedback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, and the store's rules that the lists and the token update rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartAndQueriesTest {

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    @Test
    public void launcherIsRegisterActivityShowingGoogleSignIn() throws Exception {
        // setPackage limits resolution to this app, so found.get(0) is the app's own launcher
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(RegisterActivity.class.getName(), found.get(0).activityInfo.name);

        // The activity is started with the launcher intent, the same way the system would start
        // it.
        Activity activity = Robolectric.buildActivity(RegisterActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bGoogleSignIn).getVisibility());
    }

    @Test
    public void feedbackListShowsTheNewestFiftyFirst() {
        // Writes 51 documents, one more than the list may show; each later one has a larger
        // unixTime and timeStamp, e.g. i = 51 gives unixTime 51000.
        for (int i = 1; i <= 51; i++) {
            Fixtures.put("Feedback/" + i, "email", "u" + i + "@b.c", "feedbackText", "yorum " + i,
                    "feedbackRating", 4.0, "timeStamp", String.valueOf(i), "unixTime", 1000L * i);
        }
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // switchToFragment is AdminActivity's own call, used here to open the feedback screen
        // directly.
        activity.switchToFragment(new FragmentFeedback());
        Fixtures.idle();

        RecyclerView rv = Fixtures.list(activity, R.id.rvFeedback);
        // One of the 51 entries is left out, and the top row is u51, the last one written.
        assertEquals(50, rv.getAdapter().getItemCount());
        assertEquals("u51@b.c", ((TextView) rv.getChildAt(0).findViewById(R.id.tvFeedbackMail)).getText().toString());
    }

    @Test
    public void newTokenOfAMissingUserStaysFlaggedForTheNextStart() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds a signed-in account with an email that has no user document in the store.
        app.getSharedPreferences("com.google.android.gms.signin.stand_in", Context.MODE_PRIVATE).edit()
                .putString("email", "new@b.c").putString("photoUrl", "https://example.invalid/p.png").apply();
        // The app's own preferences hold a new device token, t-1, with isNewToken set to true.
        app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                .putString("deviceToken", "t-1").putBoolean("isNewToken", true).apply();

        // Only the activity start runs here; no button is pressed, so the token handling happens
        // at startup.
        Robolectric.buildActivity(RegisterActivity.class).setup();
        Fixtures.idle();

        assertNull(Fixtures.get("Users/new@b.c"));
        // The flag stays true because there was no document to write the token to, so a later
        // start can try again.
        assertTrue(app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("isNewToken", false));
    }
}
