package io.nn.lpop;

/** A cache that holds at most maxSize entries. */
final class BoundedCache implements ObjectCache {
    final int maxSize;

    BoundedCache(int maxSize) {
        this.maxSize = maxSize;
    }
}
