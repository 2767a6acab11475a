/*
 * Contract for a bitmap transformation identified by a string key.
 */
package io.nn.lpop;

import android.graphics.Bitmap;

public interface BitmapTransform {
    String getKey();

    Bitmap transform(Bitmap source);
}
