package io.nn.lpop;

/**
 * Helper class for generating a bit buffer in which we may arbitrarily write 0s or 1s.
 */
final class BitBuffer {

    private final byte[] bits;
    private int position;

    /**
     * Constructs an empty {@code BitBuffer} with the given capacity.
     */
    BitBuffer(int expectedSize) {
        // Capacity is fixed at construction. Writing more than expectedSize bits in total throws
        // ArrayIndexOutOfBoundsException.
        bits = new byte[expectedSize];
        position = 0;
    }

    // Internal stuff.

    private void setBit(int position, boolean value) {
        // Each bit takes a whole byte holding 0 or 1.
        bits[position] = (byte) (value ? 1 : 0);
    }

    // Exposed operations.

    /**
     * Appends {@code count} instances of {@code value} to this {@code BitBuffer}.
     */
    void writeBits(boolean value, int count) {
        for (int i = 0; i < count; i++) {
            setBit(position++, value);
        }
    }

    /**
     * Returns the bits with each one repeated {@code factor} times.
     */
    byte[] expandBits(int factor) {
        // Expands the full capacity, including positions never written, which stay 0.
        int expandedLength = bits.length * factor;
        byte[] expanded = new byte[expandedLength];
        for (int i = 0; i < expandedLength; i++) {
            // Integer division maps each output slot back to its source bit: factor 3 turns {1,0}
            // into {1,1,1,0,0,0}.
            expanded[i] = bits[i / factor];
        }
        return expanded;
    }
}
