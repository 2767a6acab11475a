/*
 * Reads a SafeParcel-encoded object from a parcel into a BinderEntry carrying a string, a binder
 * and two booleans. Fields are matched by id in any order, and ids other than 1 to 4 are skipped.
 * A missing field keeps its default of null or false.
 */
package io.nn.lpop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop must stop there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean flag3 = false;
        boolean flag4 = false;
        while (parcel.dataPosition() < end) {
            // Each header holds a field id and a size; a repeated id overwrites the earlier value.
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                iBinder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId == 3) {
                flag3 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag4 = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinderEntry(str, iBinder, flag3, flag4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BinderEntry[i];
    }
}
