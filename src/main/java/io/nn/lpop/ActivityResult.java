package io.nn.lpop;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        public ActivityResult createFromParcel(Parcel in) {
            return new ActivityResult(in);
        }

        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
    private final int resultCode;
    private final Intent data;

    /**
     * Constructs a new instance of {@link ActivityResult}
     *
     * @param resultCode Result code.
     * @param data       Intent with result data.
     */
    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Returns a human readable representation of the result code.
     */
    public static String resultCodeName(int resultCode) {
        // -1 and 0 match Android's RESULT_OK and RESULT_CANCELED. Other codes print as their
        // number.
        switch (resultCode) {
            case -1:
                return "RESULT_OK";
            case 0:
                return "RESULT_CANCELED";
            default:
                return String.valueOf(resultCode);
        }
    }

    /**
     * Returns an Intent with result data.
     */
    public Intent getData() {
        return data;
    }

    /**
     * Returns the result code.
     */
    public int getResultCode() {
        return resultCode;
    }

    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Returns a string representation of {@link ActivityResult}
     */
    public String toString() {
        return "ActivityResult{" + "resultCode="
                + resultCodeName(resultCode) + ", data="
                + data + "}";
    }

    ActivityResult(Parcel in) {
        this.resultCode = in.readInt();
        // Reads in write order: the result code, then a 0/1 presence flag, then the Intent only
        // when the flag is 1. This must stay in step with writeToParcel.
        this.data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.resultCode);
        // The flag lets a null Intent round-trip. Reordering these writes breaks parcels read by
        // the constructor above.
        out.writeInt(this.data == null ? 0 : 1);
        if (this.data != null) {
            this.data.writeToParcel(out, flags);
        }

    }
}
