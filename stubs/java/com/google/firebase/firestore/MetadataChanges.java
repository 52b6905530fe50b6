// Stand-in for Firestore's MetadataChanges (firebase-firestore, not served). The in-memory store
// has no metadata-only changes to report.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE
}
