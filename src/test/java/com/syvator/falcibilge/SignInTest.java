/*
 * Drives RegisterActivity through Google sign-in under Robolectric, with store contents reset
 * before each test. Each test goes through the signIn helper: it presses the sign-in button and
 * answers the started sign-in request with a chosen result code and account. The test then checks
 * which activity was started next, the extras that activity carries and the user document in the
 * store. The helper has already taken the sign-in request off the started-activity queue, so the
 * next read of that queue returns only what the activity started after sign-in.
 */
package com.syvator.falcibilge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.activity.PersonalInfoActivity;
import com.syvator.falcibilge.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Signing in with Google from the launcher's sign-in button, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    /** Presses the sign-in button and answers Google's account screen with the given result. */
    private static RegisterActivity signIn(int resultCode, Intent googleResult) {
        // setup() takes the activity through create, start and resume, so the button exists and
        // accepts clicks.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ViewGroup signInButton = activity.findViewById(R.id.bGoogleSignIn);
        // The click goes to the button's first child rather than to the ViewGroup itself, so that
        // child must be the one that starts sign-in.
        signInButton.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later reads in the
        // tests see only what was started after the result arrived.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
        // Delivers the result as if the account screen closed with resultCode; on success
        // googleResult carries the account under GoogleSignIn.EXTRA_ACCOUNT.
        shadowOf(activity).receiveResult(request, resultCode, googleResult);
        // The tests check the started activity and the store only after this call.
        Fixtures.idle();
        return activity;
    }

    private static Intent account(String email, String idToken) {
        // The photo URI is fixed, so tests can compare it with both the ppUri extra and the stored
        // ppUri field.
        return new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT,
                new GoogleSignInAccount(email, "Ayşe", "Yılmaz", Uri.parse("https://example.invalid/p.png"), idToken));
    }

    @Test
    public void newUserIsCreatedAndSentToPersonalInfo() {
        RegisterActivity activity = signIn(Activity.RESULT_OK, account("new@b.c", "id-token"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new@b.c", next.getStringExtra("email"));
        assertEquals("https://example.invalid/p.png", next.getStringExtra("ppUri"));
        Map<String, Object> user = Fixtures.get("Users/new@b.c");
        // assertEquals on Objects compares boxed values, so coins and wheelToken must be stored as
        // Double: a new user starts with 300.0 coins and 2.0 wheel tokens.
        assertEquals(300.0, user.get("coins"));
        assertEquals(2.0, user.get("wheelToken"));
        // The stored deviceToken must equal the token the instance ID returns during the sign-in.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), user.get("deviceToken"));
        assertEquals("Ayşe", user.get("name"));
        assertEquals("Yılmaz", user.get("surname"));
        assertEquals("https://example.invalid/p.png", user.get("ppUri"));
    }

    @Test
    public void accountWithoutPhotoIsCreatedToo() {
        // Same as account() but with a null photo URI.
        RegisterActivity activity = signIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT,
                new GoogleSignInAccount("new@b.c", "Ayşe", "Yılmaz", null, "id-token")));

        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no photo, the new document has no ppUri value, yet the user is still routed on to
        // PersonalInfoActivity.
        assertNull(Fixtures.get("Users/new@b.c").get("ppUri"));
    }

    @Test
    public void existingUserGoesStraightToMainAndKeepsTheDocument() {
        // The existing document has 45 coins and an old device token, and both must survive the
        // sign-in unchanged.
        Fixtures.put("Users/old@b.c", "email", "old@b.c", "coins", 45.0, "deviceToken", "old-token");
        RegisterActivity activity = signIn(Activity.RESULT_OK, account("old@b.c", "id-token"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("old@b.c", next.getStringExtra("email"));
        // The name extra can only come from the Google account, because the stored document has no
        // name field.
        assertEquals("Ayşe", next.getStringExtra("name"));
        assertEquals(45.0, Fixtures.get("Users/old@b.c").get("coins"));
        assertEquals("old-token", Fixtures.get("Users/old@b.c").get("deviceToken"));
    }

    @Test
    public void cancelledSignInShowsTheErrorToast() {
        // Cancelled with an empty intent, so no account extra is present at all.
        RegisterActivity activity = signIn(Activity.RESULT_CANCELED, new Intent());

        assertEquals(activity.getString(R.string.error_signing_in), ShadowToast.getTextOfLatestToast());
        // Null means nothing was started after the sign-in request itself.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedFirebaseSignInShowsTheErrorSnackbar() {
        // The empty idToken is the only difference from the success case, and the test expects the
        // Firebase step to fail on it.
        RegisterActivity activity = signIn(Activity.RESULT_OK, account("new@b.c", ""));

        TextView snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_signing_in), snackbarText.getText().toString());
        // A dialog must have been shown during the attempt, or getLatestDialog returns null and
        // this line throws; after the failure that dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed sign-in writes no user document.
        assertNull(Fixtures.get("Users/new@b.c"));
    }
}
