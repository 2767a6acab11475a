/*
 * Stores a Flag array, a parallel ExoTrackSelection array, a Tracks value and an extra object. It
 * compares two instances slot by slot: matches runs matchesAt on every index.
 */
package io.nn.lpop;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.util.Util;

/**
 * Holds per-slot keys and values and compares them slot by slot.
 */
public final class ArrayKey {
    public final Flag[] keys;
    public final ExoTrackSelection[] values;
    public final Tracks type;
    public final Object extra;
    public final int size;

    public ArrayKey(Flag[] keys, ExoTrackSelection[] values, Tracks type, Object extra) {
        this.keys = keys;
        // Only values is cloned, as a shallow copy, so later writes to the caller's array don't
        // reach it; keys is kept as passed.
        this.values = values.clone();
        this.type = type;
        this.extra = extra;
        this.size = keys.length;
    }

    public boolean matches(ArrayKey other) {
        // Only the values lengths are compared; the first slot that differs returns false.
        if (other == null || other.values.length != values.length) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            if (!matchesAt(other, i)) {
                return false;
            }
        }
        return true;
    }

    public boolean matchesAt(ArrayKey other, int index) {
        if (other == null) {
            return false;
        }
        // Util.areEqual counts two nulls as equal, so a slot that is null in both objects matches.
        return Util.areEqual(keys[index], other.keys[index]) && Util.areEqual(values[index], other.values[index]);
    }

    /**
     * Returns true if there is a non-null key at index.
     */
    public boolean hasKeyAt(int index) {
        return keys[index] != null;
    }
}
