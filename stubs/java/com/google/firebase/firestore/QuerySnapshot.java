// Stand-in for Firestore's QuerySnapshot (firebase-firestore, not served): a query's documents at
// one moment, and the changes since the listener's previous snapshot.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes = new ArrayList<>();

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<QueryDocumentSnapshot> previous,
                  Comparator<DocumentSnapshot> order) {
        this.documents = documents;
        // Removed and modified documents first, then added ones; each is taken out of and put back
        // into a sorted working list, so the indexes fit a list updated one change at a time.
        List<QueryDocumentSnapshot> work = new ArrayList<>(previous);
        for (QueryDocumentSnapshot old : previous) {
            QueryDocumentSnapshot now = find(documents, old.getId());
            if (now == null || !now.data.equals(old.data)) {
                int oldIndex = work.indexOf(old);
                work.remove(oldIndex);
                int newIndex = now == null ? -1 : insert(work, now, order);
                changes.add(new DocumentChange(now == null ? DocumentChange.Type.REMOVED : DocumentChange.Type.MODIFIED,
                        now == null ? old : now, oldIndex, newIndex));
            }
        }
        for (QueryDocumentSnapshot now : documents) {
            if (find(previous, now.getId()) == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, now, -1, insert(work, now, order)));
            }
        }
    }

    private static QueryDocumentSnapshot find(List<QueryDocumentSnapshot> list, String id) {
        for (QueryDocumentSnapshot d : list) {
            if (d.getId().equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static int insert(List<QueryDocumentSnapshot> work, QueryDocumentSnapshot doc, Comparator<DocumentSnapshot> order) {
        int i = 0;
        while (i < work.size() && order.compare(work.get(i), doc) < 0) {
            i++;
        }
        work.add(i, doc);
        return i;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public List<DocumentChange> getDocumentChanges(MetadataChanges metadataChanges) {
        return new ArrayList<>(changes);
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return new ArrayList<>(documents).iterator();
    }
}
