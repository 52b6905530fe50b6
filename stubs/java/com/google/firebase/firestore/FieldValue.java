// Stand-in for Firestore's FieldValue (firebase-firestore, not served): increment, applied by the
// store when a write holds it; a missing or non-numeric field counts from 0.
package com.google.firebase.firestore;

public class FieldValue {

    private final Number amount;

    private FieldValue(Number amount) {
        this.amount = amount;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    public static FieldValue increment(double d) {
        return new FieldValue(d);
    }

    Object applyTo(Object current) {
        if (!(current instanceof Long || current instanceof Double)) {
            return amount;
        }
        if (current instanceof Long && amount instanceof Long) {
            return (Long) current + (Long) amount;
        }
        return ((Number) current).doubleValue() + amount.doubleValue();
    }
}
