package io.nn.lpop;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.zzb;

public abstract class FetchBitmapTaskStub extends zzb implements FetchBitmapTask {
    /**
     * A null binder gives null rather than a proxy.
     */
    public static FetchBitmapTask asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
        // In the same process the local object is returned directly; otherwise calls go through a
        // FetchBitmapTaskProxy over the binder.
        if (queryLocalInterface instanceof FetchBitmapTask) {
            return (FetchBitmapTask) queryLocalInterface;
        }
        return new FetchBitmapTaskProxy(iBinder);
    }

    protected FetchBitmapTaskStub() {
        super(null);
    }
}
