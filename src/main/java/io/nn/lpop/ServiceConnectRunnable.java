/*
 * Completes a service connection: under the connector's lock it wraps the binder in a
 * ServiceProxy, sets the connector's state to 2 and calls notifyReady. A null binder or a
 * RemoteException reports an error with code 0 instead.
 */
package io.nn.lpop;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceConnectRunnable implements Runnable {

    public final ServiceConnector owner;
    public final IBinder binder;

    public ServiceConnectRunnable(final ServiceConnector owner, final IBinder binder) {
        super();
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void run() {
        final ServiceConnector connector = this.owner;
        final IBinder serviceBinder = this.binder;
        // Locking the connector makes service and state change together for any other code that
        // synchronizes on it.
        synchronized (connector) {
            if (serviceBinder != null) {
                try {
                    connector.service = new ServiceProxy(serviceBinder);
                } catch (RemoteException e) {
                    connector.onError(0, e.getMessage());
                    // Returning skips the state change and notifyReady.
                    return;
                }

                connector.state = 2;
                connector.notifyReady();
            } else {
                connector.onError(0, "Null service connection");
            }

        }
    }
}
