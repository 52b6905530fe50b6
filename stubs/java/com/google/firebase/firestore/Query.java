// Stand-in for Firestore's Query (firebase-firestore, not served): the documents of one collection
// of the in-memory store, filtered, ordered and limited as Firestore does it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final String path;
    private final List<Object[]> filters = new ArrayList<>();  // {field, "==" or ">", value}
    private final List<Object[]> orders = new ArrayList<>();   // {field, Direction}
    private long limit = -1;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(path);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.limit = limit;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, "==", FirebaseFirestore.normalize(value, null)});
        return q;
    }

    public Query whereGreaterThan(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, ">", FirebaseFirestore.normalize(value, null)});
        return q;
    }

    /** Documents that lack the field are left out. */
    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[]{field, direction});
        return q;
    }

    /**
     * Here a negative limit leaves the result unlimited and zero gives an empty result, whereas
     * Firestore's Query.limit throws IllegalArgumentException for any limit that is not positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = run();
        return FirebaseFirestore.later(new QuerySnapshot(docs, new ArrayList<>(), comparator()), null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    /** First snapshot, then one after every write that changes the result, until removed. */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        List<List<QueryDocumentSnapshot>> last = new ArrayList<>();
        return FirebaseFirestore.watch(() -> {
            List<QueryDocumentSnapshot> now = run();
            if (last.isEmpty() || !sameDocs(last.get(0), now)) {
                QuerySnapshot snapshot = new QuerySnapshot(now, last.isEmpty() ? new ArrayList<>() : last.get(0), comparator());
                last.clear();
                last.add(now);
                listener.onEvent(snapshot, null);
            }
        });
    }

    private static boolean sameDocs(List<QueryDocumentSnapshot> a, List<QueryDocumentSnapshot> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).getId().equals(b.get(i).getId()) || !a.get(i).data.equals(b.get(i).data)) {
                return false;
            }
        }
        return true;
    }

    /** Order fields (an inequality field orders the result when no order is given), then document id. */
    private List<Object[]> effectiveOrders() {
        List<Object[]> result = new ArrayList<>(orders);
        for (Object[] f : filters) {
            if (result.isEmpty() && f[1].equals(">")) {
                result.add(new Object[]{f[0], Direction.ASCENDING});
            }
        }
        return result;
    }

    Comparator<DocumentSnapshot> comparator() {
        List<Object[]> order = effectiveOrders();
        return (a, b) -> {
            Direction last = Direction.ASCENDING;
            for (Object[] o : order) {
                last = (Direction) o[1];
                int c = FirebaseFirestore.compare(FirebaseFirestore.field(a.data, (String) o[0]),
                        FirebaseFirestore.field(b.data, (String) o[0]));
                if (c != 0) {
                    return last == Direction.DESCENDING ? -c : c;
                }
            }
            int c = a.getId().compareTo(b.getId());
            return last == Direction.DESCENDING ? -c : c;
        };
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        String prefix = path + "/";
        for (Map.Entry<String, Map<String, Object>> e : FirebaseFirestore.DOCS.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0 && matches(e.getValue())) {
                docs.add(new QueryDocumentSnapshot(key.substring(prefix.length()), e.getValue()));
            }
        }
        docs.sort(comparator());
        return limit >= 0 && docs.size() > limit ? new ArrayList<>(docs.subList(0, (int) limit)) : docs;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] o : effectiveOrders()) {
            if (FirebaseFirestore.field(data, (String) o[0]) == FirebaseFirestore.MISSING) {
                return false;
            }
        }
        for (Object[] f : filters) {
            Object value = FirebaseFirestore.field(data, (String) f[0]);
            if (value == FirebaseFirestore.MISSING) {
                return false;
            }
            int c = FirebaseFirestore.compare(value, f[2]);
            boolean sameKind = FirebaseFirestore.rank(value) == FirebaseFirestore.rank(f[2]);
            if (f[1].equals("==") ? c != 0 : !sameKind || c <= 0) {
                return false;
            }
        }
        return true;
    }
}
