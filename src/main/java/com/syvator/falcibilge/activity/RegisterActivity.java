/*
 * Sends the user on from launch either at once, when a Google account is already signed in on the
 * device, or after a Google sign-in button is used. With a cached account it first pushes a
 * pending device token from shared preferences to the user's Firestore document. It then reads the
 * Admins document for the same email to choose the admin screen, a choice dialog or the customer
 * path. The customer path uses the "isFirstLaunch" preference to pick MainActivity or
 * PersonalInfoActivity. Without a cached account, the sign-in result becomes a Firebase
 * credential, and a device token is fetched. The Users document, keyed by email, then decides:
 * existing users go to MainActivity, and new ones get a seeded document before
 * PersonalInfoActivity.
 */
package com.syvator.falcibilge.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syvator.falcibilge.BuildConfig;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RegisterActivity extends AppCompatActivity{

    //Firebase
    private FirebaseAuth firebaseAuth; // firebase authentication object
    /**
     * Both references use the account email as document id; docRefAdmin is only set on the
     * cached-account path, and docRefUser is rebuilt in firebaseAuthWithGoogle for a fresh
     * sign-in.
     */
    private DocumentReference docRefUser, docRefAdmin;

    //Sign In
    private GoogleSignInClient mGoogleSignInClient;
    private SignInButton signInButton;

    //Shared Preferences
    private SharedPreferences sharedPrefs;

    //user info
    private String eMail, name, surname, photoUri;

    //devicetoken
    private boolean isNewToken, fromNote;

    /**
     * Created by createLoadingDialog just before the credential sign-in; each failure branch in
     * firebaseAuthWithGoogle dismisses it.
     */
    private AlertDialog loadingDialog;

    /**
     * Result of getLastSignedInAccount in onCreate; signInAsCustomer and showAdminDialog are only
     * reached on the branch where it is non-null, so they read it without a check.
     */
    private GoogleSignInAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ad SDK setup runs on every launch, before any account check; the log level below follows
        // the build type.
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");

        if (BuildConfig.DEBUG) {
            configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        }
        else {
            configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
        }

        // Initialization is asynchronous and the listener only logs, so nothing later in onCreate
        // waits for it.
        MoPub.initializeSdk(this, configBuilder.build(), new SdkInitializationListener() {
            @Override public void onInitializationFinished() {
                /* MoPub SDK initialized. */
                Log.d("MoPub", "SDK init finished.");
            }
        });


        // Kept in a field so signInAsCustomer can forward it to whichever screen it opens.
        fromNote = getIntent().getBooleanExtra("fromReadFalNote",false);

        sharedPrefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);

        // Null means no earlier Google sign-in on this device, which selects the sign-in layout
        // branch below.
        account = GoogleSignIn.getLastSignedInAccount(this);


        // The ID token requested here is what firebaseAuthWithGoogle passes to GoogleAuthProvider;
        // without requestIdToken, acct.getIdToken() would have nothing to give.
        mGoogleSignInClient = GoogleSignIn
                .getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id))
                .build());

        // On this branch no layout is set and firebaseAuth is never assigned, because navigation
        // happens from the Firestore callbacks rather than through firebaseAuthWithGoogle.
        if (account != null) {
            docRefUser = FirebaseFirestore.getInstance().collection("Users").document(account.getEmail());
            docRefAdmin = FirebaseFirestore.getInstance().collection("Admins").document(account.getEmail());

            //check if device token is new, if it is update it in the database
            isNewToken = sharedPrefs.getBoolean("isNewToken", false);

            // The token update runs alongside the admin lookup and does not gate it; the flag is
            // cleared only in the success listener, so a failed update is tried again on the next
            // launch.
            if (isNewToken) {
                String deviceToken = sharedPrefs.getString("deviceToken",null);

                // With no stored token nothing is written and "isNewToken" stays true.
                if (deviceToken != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("deviceToken",deviceToken);

                    // update only touches the deviceToken field and, per Firestore rules, fails
                    // when the Users document does not exist yet.
                    docRefUser.update(map)
                            .addOnSuccessListener(aVoid -> {
                                //shared Prefs values reset to default
                                sharedPrefs.edit().putBoolean("isNewToken",false).apply();
                            });
                }
            }

            Log.d("hoppa", account.getEmail());
            // A missing Admins document still completes successfully with null fields, which falls
            // through to the customer path.
            docRefAdmin.get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.d("hoppa", "ya");
                    Boolean isAdmin = task.getResult().getBoolean("isAdmin");
                    Boolean showDialog = task.getResult().getBoolean("showDialog");

                    // The fields are boxed Booleans, so they are null-checked before unboxing; for
                    // example isAdmin true with showDialog absent goes straight to signInAsAdmin.
                    if (isAdmin != null && isAdmin) {
                        if (showDialog != null && showDialog) {
                            showAdminDialog();
                        }
                        else {
                            signInAsAdmin();
                        }
                    }
                    else {
                        signInAsCustomer();
                    }
                }
                else {
                    // A failed read is logged and takes the customer path, as a missing document
                    // does, so the user is not left on a screen with no layout.
                    Log.d("FalciLogs", task.getException().getMessage());
                    signInAsCustomer();
                }
            });
        }
        else {
            firebaseAuth = FirebaseAuth.getInstance();

            setContentView(R.layout.activity_register); //set view

            //get main components
            signInButton = findViewById(R.id.bGoogleSignIn); // Google sign in button

            //set onclick for sign in
            signInButton.setOnClickListener(v -> googleSignIn());
        }
    }

    /**
     * isFirstLaunch defaults to true, so a device where PersonalInfoActivity or TutorialActivity
     * has not yet stored false is sent to PersonalInfoActivity.
     */
    private void signInAsCustomer() {
        boolean isFirstLaunch = sharedPrefs.getBoolean("isFirstLaunch", true);
        Log.d("hoppa", "im here");
        if (!isFirstLaunch) {
            Intent i = new Intent(this,MainActivity.class);
            i.putExtra("email", account.getEmail());
            i.putExtra("name", account.getGivenName());
            i.putExtra("surname", account.getFamilyName());
            // Objects.toString with a null default keeps a missing photo as null instead of the
            // text "null".
            i.putExtra("ppUri", Objects.toString(account.getPhotoUrl(), null));
            i.putExtra("fromReadFalNote", fromNote);
            // fromMedyum is read from this activity's own intent and forwarded only on the
            // MainActivity route.
            i.putExtra("fromMedyum", getIntent().getBooleanExtra("fromMedyum", false));
            startActivity(i);
        }
        else {
            Intent i = new Intent(this, PersonalInfoActivity.class);
            i.putExtra("email", account.getEmail());
            i.putExtra("name", account.getGivenName());
            i.putExtra("surname", account.getFamilyName());
            i.putExtra("ppUri", Objects.toString(account.getPhotoUrl(), null));
            i.putExtra("fromReadFalNote", fromNote);
            startActivity(i);
        }

    }

    /**
     * Opens AdminActivity with no extras, unlike the customer routes.
     */
    private void signInAsAdmin() {
        Intent i = new Intent(this,AdminActivity.class);
        startActivity(i);
    }

    /**
     * Lets an admin with showDialog set choose: the negative button opens the admin panel and the
     * positive button the user panel.
     */
    private void showAdminDialog() {
        Resources r = getResources();

        AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setTitle(r.getString(R.string.admin_dialog_title));
        dialog.setMessage(r.getString(R.string.admin_dialog_body));

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,r.getString(R.string.admin_panel),(dialogInterface, i) -> signInAsAdmin());
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,r.getString(R.string.user_panel),(dialogInterface, i) -> signInAsCustomer());

        dialog.show();
    }

    //google signin button works from here
    private void googleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back through onActivityResult, matched on the same Cs.RC_SIGN_IN code.
        startActivityForResult(signInIntent, Cs.RC_SIGN_IN);
    }

    //this one too
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == Cs.RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so the catch
                // below shows the error toast and no Firebase sign-in starts.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // firebaseAuth is set only on the branch that shows the sign-in button, which is
                // the only way to reach this call.
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.w("FalciLogs", "signInResult:failed code=" + e.getStatusCode());
                Cs.makeToast(RegisterActivity.this, getString(R.string.error_signing_in));
            }
        }
    }

    //this one too
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Only the Google ID token is used; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);



        //Create loading dialog
        createLoadingDialog();

        //sign in with given credential
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    // Success starts a chain: fetch the instance token, then read the Users
                    // document, then either navigate or write a new document.
                    if (task.isSuccessful()) {

                        //we are getting the device token when user is singing in with google
                        FirebaseInstanceId.getInstance().getInstanceId()
                                .addOnCompleteListener(deviceToken -> {

                                    if (deviceToken.isSuccessful()) {

                                        String tokenStr = deviceToken.getResult().getToken();


                                        Map<String, Object> map = new HashMap<>();
                                        // Stored in fields so the nested listeners below can put
                                        // the same values into the next screen's intent.
                                        eMail = acct.getEmail();
                                        name = acct.getGivenName();
                                        surname = acct.getFamilyName();
                                        photoUri = Objects.toString(acct.getPhotoUrl(), null);

                                        map.put("email", eMail);
                                        map.put("deviceToken", tokenStr);
                                        map.put("name", name);
                                        map.put("surname", surname);
                                        map.put("ppUri", photoUri);
                                        // Starting balances for a new user: 300 coins and 2 wheel
                                        // tokens, stored as doubles; the map is only written when
                                        // the document is missing, so existing balances are never
                                        // reset here.
                                        map.put("coins", 300.0);
                                        map.put("wheelToken", 2.0);

                                        // The email is the document id, matching the lookup done
                                        // on cached launches.
                                        docRefUser = FirebaseFirestore.getInstance().collection("Users").document(eMail);

                                        //check if the user is already in the database
                                        docRefUser.get().addOnSuccessListener(documentSnapshot -> {
                                            //This user already exists!
                                            if (documentSnapshot.exists()) {
                                                //they signin
                                                Intent i = new Intent(RegisterActivity.this, MainActivity.class);
                                                // An existing user skips PersonalInfoActivity; the
                                                // map built above is not written on this branch, so
                                                // the stored fields stay as they are.
                                                i.putExtra("email", eMail);
                                                i.putExtra("name", name);
                                                i.putExtra("surname", surname);
                                                i.putExtra("ppUri", photoUri);
                                                startActivity(i);
                                            } else {
                                                //this is a new user!

                                                docRefUser.set(map)
                                                        .addOnCompleteListener(task1 -> {
                                                            // PersonalInfoActivity opens only after the new
                                                            // document is stored, because its update of that
                                                            // document needs it to exist.
                                                            if (task1.isSuccessful()) {
                                                                Intent i = new Intent(RegisterActivity.this, PersonalInfoActivity.class);
                                                                i.putExtra("email", eMail);
                                                                i.putExtra("name", name);
                                                                i.putExtra("surname", surname);
                                                                i.putExtra("ppUri", photoUri);
                                                                startActivity(i);
                                                            } else {
                                                                Cs.makeToast(RegisterActivity.this, getString(R.string.sign_in_failed));
                                                                loadingDialog.dismiss();
                                                            }

                                                        });
                                            }
                                        }).addOnFailureListener(e -> {
                                            Cs.makeToast(RegisterActivity.this, getString(R.string.sign_in_failed));
                                            loadingDialog.dismiss();
                                        });

                                    } else {

                                        // content_layout is looked up in activity_register, the
                                        // layout set on the only branch that reaches this method.
                                        Snackbar.make(findViewById(R.id.content_layout), getString(R.string.error_signing_in), Snackbar.LENGTH_SHORT).show();
                                        loadingDialog.dismiss();

                                        Log.d("FalciLogs", deviceToken.getException().getMessage());
                                    }
                                });


                    } else {
                        Snackbar.make(findViewById(R.id.content_layout), getString(R.string.error_signing_in), Snackbar.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the modal spinner dialog from dialog_loading_register with a DoubleBounce animation
     * and shows it at once; it is kept in a field so the sign-in callbacks can dismiss it.
     */
    private void createLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        View loadingView = LayoutInflater.from(this).inflate(R.layout.dialog_loading_register,null);
        SpinKitView loading = loadingView.findViewById(R.id.spinKitRegister);
        loading.setIndeterminateDrawable(new DoubleBounce());
        loadingDialog.setView(loadingView);

        loadingDialog.show();
    }
}
