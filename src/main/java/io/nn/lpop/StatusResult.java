/*
 * Lets a type expose a Google Play services Status through getStatus.
 */
package io.nn.lpop;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
    Status getStatus();
}
