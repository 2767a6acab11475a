package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SignInRequest from a parcel of id-tagged fields, which may appear in any order.
 */
public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        SignInRequest.PasswordOptions passwordOptions = null;
        SignInRequest.TokenOptions tokenOptions = null;
        String sessionId = null;
        SignInRequest.PasskeyOptions passkeyOptions = null;
        SignInRequest.PasskeyJsonOptions passkeyJsonOptions = null;
        // Fields missing from the parcel keep these defaults: null for objects, false, and 0.
        boolean autoSelect = false;
        int theme = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    passwordOptions = (SignInRequest.PasswordOptions) ParcelReader.createParcelable(parcel, header, SignInRequest.PasswordOptions.CREATOR);
                    break;
                case 2:
                    tokenOptions = (SignInRequest.TokenOptions) ParcelReader.createParcelable(parcel, header, SignInRequest.TokenOptions.CREATOR);
                    break;
                case 3:
                    sessionId = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    autoSelect = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    theme = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    passkeyOptions = (SignInRequest.PasskeyOptions) ParcelReader.createParcelable(parcel, header, SignInRequest.PasskeyOptions.CREATOR);
                    break;
                case 7:
                    passkeyJsonOptions = (SignInRequest.PasskeyJsonOptions) ParcelReader.createParcelable(parcel, header, SignInRequest.PasskeyJsonOptions.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields do not stop parsing.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading ended exactly at the object's end position.
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from field id order: autoSelect (4) and theme (5) come before the
        // passkey options (6, 7).
        return new SignInRequest(passwordOptions, tokenOptions, sessionId, autoSelect, theme, passkeyOptions, passkeyJsonOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInRequest[i];
    }
}
