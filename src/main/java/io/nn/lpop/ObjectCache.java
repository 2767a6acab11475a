package io.nn.lpop;

/** A cache of SessionCache. */
interface ObjectCache {
}
