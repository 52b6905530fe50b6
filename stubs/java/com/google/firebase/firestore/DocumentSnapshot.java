// Stand-in for Firestore's DocumentSnapshot (firebase-firestore, not served): a document's fields
// at one moment (none when it does not exist).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirebaseFirestore.copy(data);
    }

    public Object get(String field) {
        Object value = data == null ? null : FirebaseFirestore.field(data, field);
        return value == FirebaseFirestore.MISSING ? null : FirebaseFirestore.copy(value);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Double getDouble(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.doubleValue();
    }

    public Long getLong(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

    /** A new object filled through its bean setters (setX is the field "x"); null when absent. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Only public setters are filled, whereas Firestore's mapper also fills public fields
            // and honours @PropertyName.
            for (Method m : valueType.getMethods()) {
                String name = m.getName();
                if (!name.startsWith("set") || name.length() == 3 || m.getParameterCount() != 1) {
                    continue;
                }
                String property = FirebaseFirestore.propertyName(name.substring(3));
                if (!data.containsKey(property)) {
                    continue;
                }
                Class<?> type = m.getParameterTypes()[0];
                Object value = convert(data.get(property), type);
                if (value != null || !type.isPrimitive()) {
                    m.invoke(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("Could not deserialize object of class " + valueType.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            // Narrowing is unchecked, so a long beyond the int range wraps, whereas Firestore's
            // mapper throws for it.
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return (Boolean) value;
        }
        if (type == String.class) {
            // Any non-string becomes its text, whereas Firestore's mapper throws rather than turn
            // a number into a String.
            return value instanceof String ? value : String.valueOf(value);
        }
        if (type == Date.class) {
            return ((Timestamp) value).toDate();
        }
        return type.cast(FirebaseFirestore.copy(value));
    }
}
