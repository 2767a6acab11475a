/*
 * Turns a binder for the fetch-bitmap interface into a typed interface. A null binder gives null,
 * an object living in the same process is returned directly, and a remote binder is wrapped in a
 * proxy that carries calls across processes.
 */
package io.nn.lpop;

import com.google.android.gms.cast.framework.media.internal.zzi;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.zzb;

public abstract class FetchBitmapTaskStub extends zzb implements zzi {
    public static zzi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
        if (queryLocalInterface instanceof zzi) {
            return (zzi) queryLocalInterface;
        }
        return new FetchBitmapTaskProxy(iBinder);
    }

    protected FetchBitmapTaskStub() {
        // The descriptor must match the one asInterface queries, or local lookups fail.
        super("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
    }
}
