package io.nn.lpop;

/**
 * Holds per-slot keys and values and compares them slot by slot.
 */
public final class ArrayKey {
    public final Qt0[] keys;
    public final SH[] values;
    public final cM0 type;
    public final Object extra;
    public final int size;

    public ArrayKey(Qt0[] keys, SH[] values, cM0 type, Object extra) {
        this.keys = keys;
        // Values are cloned, so later writes to the caller's array do not reach this key. Keys are
        // kept as the same array.
        this.values = values.clone();
        this.type = type;
        this.extra = extra;
        // size follows keys.length; its match with values.length is not checked.
        this.size = keys.length;
    }

    public boolean matches(ArrayKey other) {
        // Only the values lengths are compared here; each slot is then compared by both key and
        // value.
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
        // index must be in range for both keys arrays and both values arrays.
        if (other == null) {
            return false;
        }
        return xQ0.c(keys[index], other.keys[index]) && xQ0.c(values[index], other.values[index]);
    }

    /**
     * Returns true if there is a non-null key at index.
     */
    public boolean hasKeyAt(int index) {
        return keys[index] != null;
    }
}
