/*
 * Binder interface of a remote service with getters and setters for mode, level, volume, duration,
 * state and readiness. Every method may throw RemoteException when the remote call fails.
 */
package io.nn.lpop;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
    void setMode(int level) throws RemoteException;

    RemoteHandle getInfo() throws RemoteException;

    boolean isActive() throws RemoteException;

    void setLevel(int level) throws RemoteException;

    void setVolume(int level) throws RemoteException;

    int getDuration() throws RemoteException;

    int getState() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isPaused() throws RemoteException;
}
