// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth, not served; a sign-in
// service). A Google credential signs in when it carries a non-empty ID token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof GoogleAuthProvider.GoogleCredential) {
            String idToken = ((GoogleAuthProvider.GoogleCredential) credential).idToken;
            if (idToken != null && !idToken.isEmpty()) {
                return Tasks.forResult(new AuthResult());
            }
        }
        return Tasks.forException(new FirebaseException("The supplied auth credential is malformed or has expired."));
    }
}
