package io.nn.lpop;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;

/**
 * Adds no methods; every member comes from ConnectionCallbacks.
 */
public interface CastCallbacks
extends ConnectionCallbacks {
}
