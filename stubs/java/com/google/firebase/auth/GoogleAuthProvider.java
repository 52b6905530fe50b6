// Stand-in for Firebase Authentication's GoogleAuthProvider (firebase-auth, not served): turns a
// Google ID token into an AuthCredential (the app passes no access token).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleCredential(idToken);
    }

    static final class GoogleCredential extends AuthCredential {
        final String idToken;

        GoogleCredential(String idToken) {
            this.idToken = idToken;
        }
    }
}
