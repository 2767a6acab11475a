/*
 * Supplies a Glide bitmap transformation that scales an image to fill the requested size and crops
 * whatever overflows. Every instance compares equal, returns the same hash code and writes the
 * same bytes into the disk cache key, so Glide treats any two instances as one transformation for
 * caching.
 */
package io.nn.lpop;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCropTransformation extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";
    /**
     * Encoded once with Glide's key charset; updateDiskCacheKey feeds these bytes to the digest.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2) {
        // The two ints are the target width and height; the cropped bitmap may be taken from the
        // pool.
        return TransformationUtils.centerCrop(bitmapPool, bitmap, i, i2);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
