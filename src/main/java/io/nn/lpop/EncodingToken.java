package io.nn.lpop;

import com.google.zxing.common.BitArray;

/**
 * One link of a chain of encoding steps (zxing's Aztec token): each token knows the one before it
 * and appends its own bits to the output.
 */
abstract class EncodingToken {
    private final EncodingToken previous;

    EncodingToken(EncodingToken previous) {
        this.previous = previous;
    }

    abstract void appendTo(BitArray bitArray, byte[] text);
}
