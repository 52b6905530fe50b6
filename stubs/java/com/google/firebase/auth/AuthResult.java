// Stand-in for Firebase Authentication's AuthResult (firebase-auth, not served): the outcome of a
// successful sign-in (the app reads nothing from it).
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
