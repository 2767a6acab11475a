/*
 * Converts ParcelableWithNullString values to and from Parcel byte arrays, either raw, as an
 * Intent byte-array extra, or as Base64 text. Writing always goes through toBytes and reading
 * through unmarshall. The creator passed in must therefore read fields in the same order that
 * writeToParcel wrote them.
 */
package io.nn.lpop;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Base64Utils;

public abstract class ParcelUtils {

    public static ParcelableWithNullString fromBase64(String base64Data,
                                       Parcelable.Creator creator) {
        byte[] data = Base64Utils.decode(base64Data);
        return unmarshall(data, creator);
    }

    public static ParcelableWithNullString getParcelableExtra(Intent intent, String name,
                                               Parcelable.Creator creator) {
        byte[] data = intent.getByteArrayExtra(name);
        // A missing extra yields null instead of reaching unmarshall.
        return data == null ? null : unmarshall(data, creator);
    }

    public static ParcelableWithNullString unmarshall(byte[] data,
                                       Parcelable.Creator creator) {
        // Checked before a parcel is obtained, so a null creator fails without touching the pool.
        Preconditions.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // After unmarshall the read position sits at the end of the data, so it is rewound before
        // the creator reads from the start.
        parcel.setDataPosition(0);
        // The creator's result is cast, so a creator for some other type throws ClassCastException
        // here.
        ParcelableWithNullString result = (ParcelableWithNullString) creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    public static byte[] toBytes(ParcelableWithNullString object) {
        byte[] data;
        Parcel parcel = Parcel.obtain();
        // Flags 0 requests a plain write, not a return-value write.
        object.writeToParcel(parcel, 0);
        data = parcel.marshall();
        parcel.recycle();
        return data;
    }

    public static void putInto(ParcelableWithNullString object, Intent receiver, String name) {
        byte[] data = toBytes(object);
        receiver.putExtra(name, data);
    }

    public static String toBase64(ParcelableWithNullString object) {
        byte[] data = toBytes(object);
        return Base64Utils.encode(data);
    }
}
