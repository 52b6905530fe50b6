// Stand-in for Firebase Authentication's AuthCredential (firebase-auth, not served): the credential
// handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {

    AuthCredential() {
    }
}
