/*
 * Builds a FlagState from a safe-parcel. The header gives the end offset and fields are read until
 * it is reached: field 1 is the overlay flag and any other id is skipped. The parcel must then end
 * exactly at that offset.
 */
package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int sz = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when field 1 is absent from the parcel.
        boolean showOverlay = false;
        while (parcel.dataPosition() < sz) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    showOverlay = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, sz);
        return new FlagState(showOverlay);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagState[size];
    }
}
