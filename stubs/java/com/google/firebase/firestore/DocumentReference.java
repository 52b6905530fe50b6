// Stand-in for Firestore's DocumentReference (firebase-firestore, not served): a document path in
// the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.later(snapshot(), null);
    }

    /** Replaces the whole document with the given map or bean. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // A null argument is stored as a missing document here, whereas Firestore's set throws
        // NullPointerException for null data.
        FirebaseFirestore.write(path, (Map<String, Object>) FirebaseFirestore.normalize(data, null));
        return FirebaseFirestore.later(null, null);
    }

    /** Changes the given fields (dotted names reach into maps); fails with NOT_FOUND on a missing document. */
    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> old = FirebaseFirestore.DOCS.get(path);
        if (old == null) {
            return FirebaseFirestore.later(null, new FirebaseFirestoreException(
                    "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.copy(old);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String[] parts = e.getKey().split("\\.");
            Map<String, Object> map = fields;
            for (int i = 0; i < parts.length - 1; i++) {
                if (!(map.get(parts[i]) instanceof Map)) {
                    map.put(parts[i], new HashMap<String, Object>());
                }
                map = (Map<String, Object>) map.get(parts[i]);
            }
            String last = parts[parts.length - 1];
            map.put(last, FirebaseFirestore.normalize(e.getValue(), map.get(last)));
        }
        FirebaseFirestore.write(path, fields);
        return FirebaseFirestore.later(null, null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        // An unpaired trailing name is dropped silently, whereas Firestore's update throws
        // IllegalArgumentException when names and values do not pair up.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    /** First snapshot, then one after every write that changes this document, until removed. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        DocumentSnapshot[] last = {null};
        return FirebaseFirestore.watch(() -> {
            DocumentSnapshot now = snapshot();
            if (last[0] == null || !Objects.equals(last[0].data, now.data)) {
                last[0] = now;
                listener.onEvent(now, null);
            }
        });
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(getId(), FirebaseFirestore.DOCS.get(path));
    }
}
