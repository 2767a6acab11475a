package io.nn.lpop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.media.internal.zzi;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

/**
 * Calls a bitmap fetch task in another process over its binder (call 1: Uri in, Bitmap out).
 */
final class FetchBitmapTaskProxy extends zza implements zzi {

    FetchBitmapTaskProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
    }

    @Override
    public Bitmap zze(Uri uri) throws RemoteException {
        Parcel data = zza();
        zzc.zzc(data, uri);
        Parcel reply = zzb(1, data);
        Bitmap bitmap = zzc.zza(reply, Bitmap.CREATOR);
        reply.recycle();
        return bitmap;
    }
}
