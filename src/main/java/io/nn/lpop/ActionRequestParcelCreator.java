package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.FastJsonResponse;

/**
 * Reads back what ActionRequestParcel.writeToParcel writes: field 1 the version code, 2 the name,
 * 3 the field spec.
 */
public final class ActionRequestParcelCreator implements Parcelable.Creator<ActionRequestParcel> {
    @Override
    public ActionRequestParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String name = null;
        FastJsonResponse.Field spec = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    spec = SafeParcelReader.createParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActionRequestParcel(versionCode, name, spec);
    }

    @Override
    public ActionRequestParcel[] newArray(int size) {
        return new ActionRequestParcel[size];
    }
}
