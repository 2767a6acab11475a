/*
 * Parcel creator that reads a safe-parcel object field by field and builds an AuthUser from the 13
 * values it can hold. Each field header carries an id from 1 to 13 that picks which local receives
 * the value; unknown ids are skipped, so a parcel carrying extra ids still reads, and ids never
 * seen leave their local at null, or at false for field 10.
 */
package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzaft;

import java.util.ArrayList;

public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzafm zzafmVar = null;
        ProviderUserInfo userInfo = null;
        String str = null;
        String str2 = null;
        ArrayList arrayList = null;
        ArrayList arrayList2 = null;
        String str3 = null;
        Boolean bool = null;
        UserMetadataParcel metadata = null;
        // The one primitive field; when absent it stays false rather than null.
        boolean z = false;
        AuthExtraInfo extraInfo = null;
        AuthFactorInfo factorInfo = null;
        ArrayList arrayList3 = null;
        // Fields may come in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    zzafmVar = (zzafm) SafeParcelReader.createParcelable(parcel, header, zzafm.CREATOR);
                    break;
                case 2:
                    userInfo = (ProviderUserInfo) SafeParcelReader.createParcelable(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 6:
                    arrayList2 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 7:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    // Boxed read, so field 8 can stay null when absent, unlike field 10.
                    bool = SafeParcelReader.readBooleanObject(parcel, header);
                    break;
                case 9:
                    metadata = (UserMetadataParcel) SafeParcelReader.createParcelable(parcel, header, UserMetadataParcel.CREATOR);
                    break;
                case 10:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    extraInfo = (AuthExtraInfo) SafeParcelReader.createParcelable(parcel, header, AuthExtraInfo.CREATOR);
                    break;
                case 12:
                    factorInfo = (AuthFactorInfo) SafeParcelReader.createParcelable(parcel, header, AuthFactorInfo.CREATOR);
                    break;
                case 13:
                    arrayList3 = SafeParcelReader.createTypedList(parcel, header, zzaft.CREATOR);
                    break;
                default:
                    // Skips the body of any id not listed above, using the length in its header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the loop consumed exactly up to the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 to 13 in order, so adding a field means changing both the
        // switch and this call.
        return new AuthUser(zzafmVar, userInfo, str, str2, arrayList, arrayList2, str3, bool, metadata, z, extraInfo, factorInfo, arrayList3);
    }

    @Override
    public final Object[] newArray(int i) {
        // Arrays are of AuthUser to match what createFromParcel returns.
        return new AuthUser[i];
    }
}
