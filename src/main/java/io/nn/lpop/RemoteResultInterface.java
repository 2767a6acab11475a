/*
 * Binder interface whose single getResponse call may throw RemoteException.
 */
package io.nn.lpop;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultInterface extends IInterface {
    RemoteResult getResponse() throws RemoteException;
}
