/*
 * Holds a version code, a name and a FastJsonResponse.Field, and writes them into a Parcel as a
 * safe-parcel object whose three values are tagged with field ids 1, 2 and 3; reading them back is
 * left to the CREATOR.
 */
package io.nn.lpop;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.server.response.FastJsonResponse;

public final class ActionRequestParcel extends AbstractSafeParcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ActionRequestParcel> CREATOR = new ActionRequestParcelCreator();
    final int versionCode;
    final String name;
    final FastJsonResponse.Field spec;

    ActionRequestParcel(int i, String str, FastJsonResponse.Field field) {
        this.versionCode = i;
        this.name = str;
        this.spec = field;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int i2 = this.versionCode;
        // The start position returned here must be passed back to finishObjectHeader after the
        // last field, so every field write has to sit between these two calls.
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, i2);
        ParcelWriter.writeString(parcel, 2, this.name, false);
        // The flags argument is passed on to the nested Field's own parcel write.
        ParcelWriter.writeParcelable(parcel, 3, this.spec, i, false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Convenience form that fixes the version code at 1.
     */
    ActionRequestParcel(String str, FastJsonResponse.Field field) {
        this.versionCode = 1;
        this.name = str;
        this.spec = field;
    }
}
