package io.nn.lpop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean flag3 = false;
        boolean flag4 = false;
        // Fields may come in any order; unknown ids are skipped, and absent ones keep null or
        // false.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                str = ParcelReader.readString(parcel, header);
            } else if (fieldId == 2) {
                iBinder = ParcelReader.readBinder(parcel, header);
            } else if (fieldId == 3) {
                flag3 = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipField(parcel, header);
            } else {
                flag4 = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the declared end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new BinderEntry(str, iBinder, flag3, flag4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BinderEntry[i];
    }
}
