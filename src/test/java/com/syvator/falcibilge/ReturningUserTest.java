/*
 * Checks how RegisterActivity routes an account already cached in shared preferences. Admins go to
 * AdminActivity, optionally after a dialog offering a choice of panel. Customers go to
 * PersonalInfoActivity until isFirstLaunch is false, and to MainActivity after that. The last test
 * checks that a token handed to FCMService.onNewToken before launch ends up in the user document.
 */
package com.syvator.falcibilge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.syvator.falcibilge.activity.AdminActivity;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.activity.PersonalInfoActivity;
import com.syvator.falcibilge.activity.RegisterActivity;
import com.syvator.falcibilge.service.FCMService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A cached Google account is routed without the sign-in screen; a new device token reaches Users. */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {

    private static final String EMAIL = "back@b.c";

    @Before
    public void setUp() {
        Fixtures.reset();
        // Seeds the cached account for every test; Users/<email> already holds old-token so the
        // token test can see it replaced.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.signin.stand_in", Context.MODE_PRIVATE).edit()
                .putString("email", EMAIL).putString("givenName", "Ayşe").putString("familyName", "Yılmaz")
                .putString("photoUrl", "https://example.invalid/p.png").putString("idToken", "id-token").commit();
        Fixtures.put("Users/" + EMAIL, "email", EMAIL, "coins", 10.0, "deviceToken", "old-token");
    }

    private static RegisterActivity launch() {
        // Each call builds a fresh RegisterActivity, so one test can launch several times with
        // different preferences.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Fixtures.idle();
        return activity;
    }

    private static String nextStarted(RegisterActivity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is read only once.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void onboardingDone() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLaunch", false).commit();
    }

    @Test
    public void adminGoesToAdminPanel() {
        // With showDialog false the admin is sent straight to AdminActivity with no sign-in button
        // in the layout, even though isFirstLaunch is never set in this test.
        Fixtures.put("Admins/" + EMAIL, "isAdmin", true, "showDialog", false);
        RegisterActivity activity = launch();

        assertNull(activity.findViewById(R.id.bGoogleSignIn));
        assertEquals(AdminActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void adminWithDialogChoosesBetweenThePanels() {
        Fixtures.put("Admins/" + EMAIL, "isAdmin", true, "showDialog", true);
        onboardingDone();

        RegisterActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is started until a panel is chosen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The negative button leads to AdminActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Fixtures.idle();
        assertEquals(AdminActivity.class.getName(), nextStarted(activity));

        activity = launch();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button carries the user_panel label and leads to MainActivity.
        assertEquals(activity.getString(R.string.user_panel), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void customerGoesToPersonalInfoOnFirstLaunchElseToMain() {
        // isFirstLaunch defaults to true, so a customer goes to the personal info form first.
        RegisterActivity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EMAIL, next.getStringExtra("email"));

        onboardingDone();
        activity = launch();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Yılmaz", next.getStringExtra("surname"));
        assertEquals("https://example.invalid/p.png", next.getStringExtra("ppUri"));

        // An account with no profile photo is routed too.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.signin.stand_in", Context.MODE_PRIVATE).edit()
                .remove("photoUrl").commit();
        // With photoUrl removed, routing still reaches MainActivity and the ppUri extra is null.
        next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("ppUri"));
    }

    @Test
    public void newTokenFromMessagingServiceIsWrittenToTheUser() {
        onboardingDone();
        // The token arrives before RegisterActivity starts; the launch is expected to write it
        // over old-token and set isNewToken to false, and the true default in the check makes a
        // missing flag fail.
        Robolectric.buildService(FCMService.class).create().get().onNewToken("new-token");
        launch();

        assertEquals("new-token", Fixtures.get("Users/" + EMAIL).get("deviceToken"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .getBoolean("isNewToken", true));
    }
}
