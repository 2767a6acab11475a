/*
 * Parcelable extension that adds one shared string constant, NULL, for implementers.
 */
package io.nn.lpop;

import android.os.Parcelable;

public interface ParcelableWithNullString extends Parcelable {
    String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
