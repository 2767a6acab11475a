package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int sz = ParcelReader.validateHeader(parcel);
        boolean showOverlay = false;
        // Fields are read until the data position reaches sz.
        while (parcel.dataPosition() < sz) {
            int header = ParcelReader.readHeader(parcel);
            // Field 1 is the only known id. Others are skipped, and showOverlay stays false when
            // field 1 is absent.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    showOverlay = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, sz);
        return new FlagState(showOverlay);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagState[size];
    }
}
