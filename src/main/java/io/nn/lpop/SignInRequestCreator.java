/*
 * Rebuilds a BeginSignInRequest from a SafeParcel-encoded parcel. createFromParcel reads the
 * object header to learn where the object ends and walks each field header up to that point. It
 * stores each value by field id, skips unknown ids, and checks that reading stopped exactly at the
 * end before handing the collected values to BeginSignInRequest's builder. newArray gives Parcel
 * typed arrays of the same class.
 */
package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        BeginSignInRequest.PasswordRequestOptions passwordOptions = null;
        BeginSignInRequest.GoogleIdTokenRequestOptions tokenOptions = null;
        String sessionId = null;
        BeginSignInRequest.PasskeysRequestOptions passkeyOptions = null;
        BeginSignInRequest.PasskeyJsonRequestOptions passkeyJsonOptions = null;
        // Fields that are absent keep these defaults: auto-select off and theme 0.
        boolean autoSelect = false;
        int theme = 0;
        // Fields may arrive in any order; a repeated id simply overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    passwordOptions = SafeParcelReader.createParcelable(parcel, header, BeginSignInRequest.PasswordRequestOptions.CREATOR);
                    break;
                case 2:
                    tokenOptions = SafeParcelReader.createParcelable(parcel, header, BeginSignInRequest.GoogleIdTokenRequestOptions.CREATOR);
                    break;
                case 3:
                    sessionId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    autoSelect = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    theme = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    passkeyOptions = SafeParcelReader.createParcelable(parcel, header, BeginSignInRequest.PasskeysRequestOptions.CREATOR);
                    break;
                case 7:
                    passkeyJsonOptions = SafeParcelReader.createParcelable(parcel, header, BeginSignInRequest.PasskeyJsonRequestOptions.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so extra fields from another
                    // writer do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws a ParseException if reading did not end exactly at the recorded end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from field id order: autoSelect (4) and theme (5) come before the
        // passkey options (6, 7).
        // The served request's constructor is not public: its builder takes the same values and
        // keeps its own defaults for the options that were absent.
        BeginSignInRequest.Builder builder = BeginSignInRequest.builder().zba(sessionId).setAutoSelectEnabled(autoSelect).zbb(theme);
        if (passwordOptions != null) builder.setPasswordRequestOptions(passwordOptions);
        if (tokenOptions != null) builder.setGoogleIdTokenRequestOptions(tokenOptions);
        if (passkeyOptions != null) builder.setPasskeysSignInRequestOptions(passkeyOptions);
        if (passkeyJsonOptions != null) builder.setPasskeyJsonSignInRequestOptions(passkeyJsonOptions);
        return builder.build();
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is sized as requested; Parcel fills its slots when reading typed arrays.
        return new BeginSignInRequest[i];
    }
}
