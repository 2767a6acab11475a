package io.nn.lpop;

/** Holds bytes that a subclass gives through getCachedBytes. */
abstract class ByteArrayWrapper {
    final byte[] bytes;

    ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    abstract byte[] getCachedBytes();
}
