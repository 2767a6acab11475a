package io.nn.lpop;

/**
 * Adds no methods; every member comes from BaseCallbacks.
 */
public interface CastCallbacks
extends BaseCallbacks {
}
