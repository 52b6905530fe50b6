// Stand-in for com.google.firebase.Timestamp (Firestore, not served): a point in time as seconds
// and nanoseconds since the epoch.
package com.google.firebase;

import java.util.Date;

public class Timestamp implements Comparable<Timestamp> {

    private final long seconds;
    private final int nanoseconds;

    /**
     * Accepts any Date, whereas Firebase's Timestamp throws IllegalArgumentException for one
     * outside the range Firestore can store.
     */
    public Timestamp(Date date) {
        seconds = Math.floorDiv(date.getTime(), 1000L);
        nanoseconds = (int) Math.floorMod(date.getTime(), 1000L) * 1000000;
    }

    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1000000);
    }

    @Override
    public int compareTo(Timestamp other) {
        int c = Long.compare(seconds, other.seconds);
        return c != 0 ? c : Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Timestamp && compareTo((Timestamp) o) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanoseconds;
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
