// Stand-in for Firestore's FirebaseFirestore (firebase-firestore, not served): one in-memory store
// for the process, empty at start. Writes apply at once; task results and snapshot listeners are
// delivered on the main thread after the call returns, as the real client delivers them.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** Document path ("Users/a@b.c/Fals/1") to its fields. Stored maps are never changed in place. */
    static final Map<String, Map<String, Object>> DOCS = new TreeMap<>();
    /** Active snapshot listeners; each re-reads what it watches and fires when that changed. */
    private static final List<Runnable> WATCHES = new ArrayList<>();
    static final Object MISSING = new Object();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** Empties the store and drops every snapshot listener (the real client must be terminated first). */
    public Task<Void> clearPersistence() {
        DOCS.clear();
        WATCHES.clear();
        return later(null, null);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> Task<T> later(T result, Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (e == null) {
                source.setResult(result);
            } else {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    static void write(String path, Map<String, Object> data) {
        DOCS.put(path, data);
        post(() -> {
            for (Runnable watch : new ArrayList<>(WATCHES)) {
                if (WATCHES.contains(watch)) {
                    watch.run();
                }
            }
        });
    }

    static ListenerRegistration watch(Runnable check) {
        WATCHES.add(check);
        post(() -> {
            if (WATCHES.contains(check)) {
                check.run();
            }
        });
        return () -> WATCHES.remove(check);
    }

    /** A field by name or dotted path, or MISSING. */
    static Object field(Map<String, Object> data, String path) {
        Object value = data;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) {
                return MISSING;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    /** A value as Firestore keeps it; FieldValues are applied to what the field held (base). */
    static Object normalize(Object value, Object base) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof CharSequence || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof FieldValue) {
            return ((FieldValue) value).applyTo(base);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(normalize(o, null));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object old = base instanceof Map ? ((Map<?, ?>) base).get(e.getKey()) : null;
                map.put((String) e.getKey(), normalize(e.getValue(), old));
            }
            return map;
        }
        // A plain object: its bean getters (getX / isX) become fields.
        for (Method m : value.getClass().getMethods()) {
            String name = m.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || m.getParameterCount() != 0
                    || Modifier.isStatic(m.getModifiers()) || name.equals("getClass")) {
                continue;
            }
            try {
                map.put(propertyName(name.substring(prefix)), normalize(m.invoke(value), null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not serialize " + name, e);
            }
        }
        return map;
    }

    /** "HasExpensive" -> "hasExpensive", "FalciID" -> "falciID", "URL" -> "url". */
    static String propertyName(String stripped) {
        char[] chars = stripped.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                list.add(copy(o));
            }
            return list;
        }
        return value;
    }

    /** Firestore's value order: null, booleans, numbers (by value), timestamps, strings, lists, maps. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0 || a == null) {
            return c;
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.equals(b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
    }

    static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof Timestamp ? 3
                : v instanceof String ? 4 : v instanceof List ? 5 : 6;
    }
}
