package io.nn.lpop;

import android.os.IBinder;
import android.os.RemoteException;

/** Client side of a bound service's binder. */
final class ServiceProxy {
    final IBinder remote;
    final String descriptor;

    ServiceProxy(IBinder remote) throws RemoteException {
        this.remote = remote;
        // Asking the binder for its interface fails with RemoteException when the service is gone.
        this.descriptor = remote.getInterfaceDescriptor();
    }
}
