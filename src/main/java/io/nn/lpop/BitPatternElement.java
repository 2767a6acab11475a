/*
 * A token that appends a fixed bit pattern, its value cut to width bits, to a BitArray, and prints
 * that pattern in binary for debugging.
 */
package io.nn.lpop;

import com.google.zxing.common.BitArray;

final class BitPatternElement extends EncodingToken {
    private final short value;
    private final short width;

    BitPatternElement(EncodingToken previous, int i, int i2) {
        super(previous);
        this.value = (short) i;
        this.width = (short) i2;
    }

    @Override
    void appendTo(BitArray bitBuffer, byte[] bArr) {
        bitBuffer.appendBits(this.value, this.width);
    }

    @Override
    public String toString() {
        short s = this.value;
        short s2 = this.width;
        // Setting bit width before converting guarantees a leading 1, so dropping the first
        // character leaves exactly width digits with leading zeros: value 5 with width 4 gives
        // 10101, then <0101>.
        return "<" + Integer.toBinaryString(((1 << s2) - 1) & s | (1 << s2) | (1 << this.width)).substring(1) + ">";
    }
}
