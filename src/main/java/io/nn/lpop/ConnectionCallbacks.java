/*
 * Callbacks for when a connection is established, with a Bundle, or suspended.
 */
package io.nn.lpop;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int i);
}
