// Stand-in for Google Sign-In's GoogleSignIn entry point (play-services-auth): the real one needs
// Google Play services, which the host lacks. The account that Google's account screen returns is
// read from the result intent and remembered on this device in shared preferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Action of the intent that opens Google's account screen. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.stand_in.SIGN_IN";

    /** Extra of the result intent under which Google's account screen puts the chosen GoogleSignInAccount. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.stand_in.ACCOUNT";

    /** Status code of a sign-in cancelled by the user (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static final String PREFS = "com.google.android.gms.signin.stand_in";

    // getSignedInAccountFromIntent gets no Context, so the one handed to the other calls is kept.
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient(context);
    }

    /** The account remembered on this device, or null when none is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString("email", null);
        if (email == null) {
            return null;
        }
        String photoUrl = prefs.getString("photoUrl", null);
        return new GoogleSignInAccount(email, prefs.getString("givenName", null),
                prefs.getString("familyName", null), photoUrl == null ? null : Uri.parse(photoUrl),
                prefs.getString("idToken", null));
    }

    /** The account in the result of Google's account screen; a result without one is a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = null;
        if (data != null) {
            data.setExtrasClassLoader(GoogleSignInAccount.class.getClassLoader());
            account = data.getParcelableExtra(EXTRA_ACCOUNT);
        }
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        if (appContext != null) {
            prefs(appContext).edit()
                    .putString("email", account.getEmail())
                    .putString("givenName", account.getGivenName())
                    .putString("familyName", account.getFamilyName())
                    .putString("photoUrl", account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString())
                    .putString("idToken", account.getIdToken())
                    .apply();
        }
        return Tasks.forResult(account);
    }

    static void forget(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
