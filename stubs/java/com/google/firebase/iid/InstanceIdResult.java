// Stand-in for FirebaseInstanceId's InstanceIdResult (firebase-iid, which firebase-messaging 22
// no longer brings): the device's push token.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
