package io.nn.lpop;

/** One of SessionCache's slots. */
final class CacheSlot {
}
