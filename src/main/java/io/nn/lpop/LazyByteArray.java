/*
 * Caches derived bytes through a weak reference, so the garbage collector can drop them and the
 * next call recomputes them. The shared empty reference makes the first call compute. Subclasses
 * supply computeBytes.
 */
package io.nn.lpop;

import java.lang.ref.WeakReference;

abstract class LazyByteArray extends ByteArrayWrapper {
    private static final WeakReference EMPTY = new WeakReference(null);
    private WeakReference cachedBytes = EMPTY;

    LazyByteArray(byte[] bytes) {
        super(bytes);
    }

    @Override
    final byte[] getCachedBytes() {
        byte[] bytes;
        // The lock lets only one thread compute at a time, and that thread stores the result
        // before the others read it.
        synchronized (this) {
            bytes = (byte[]) this.cachedBytes.get();
            if (bytes == null) {
                // If computeBytes returns null, nothing is cached and the next call computes
                // again.
                bytes = computeBytes();
                this.cachedBytes = new WeakReference(bytes);
            }
        }
        return bytes;
    }

    protected abstract byte[] computeBytes();
}
