/*
 * Returns the same GIF resource it was given, changed in place rather than copied into a new
 * drawable. Equality, hash code and the disk cache key all delegate to the wrapped transformation,
 * so wrappers of equal transformations produce equal cache keys.
 */
package io.nn.lpop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Composite transformation for gifs, first applies the transformation to the first frame in the gif,
 * then applies the gif's internal transformation so all other frames are likewise transformed
 */
public class GifBitmapTransformation implements ImageTransformation {

    private final ImageTransformation wrapped;

    public GifBitmapTransformation(ImageTransformation wrapped) {
        // A null wrapped transformation fails here, at construction, rather than at first use.
        this.wrapped = Preconditions.checkNotNull(wrapped);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        GifDrawable gifResource = (GifDrawable) resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap first = gifResource.getFirstFrame();
        Resource firstFrameResource = new BitmapResource(first, bitmapPool);
        Resource transformedFrame = wrapped.transform(context, firstFrameResource, outWidth, outHeight);
        // When the wrapped transformation returned a new resource, the temporary first-frame
        // wrapper is recycled. When it returned the same object, that object is still used as the
        // transformed frame, so it is kept.
        if (!firstFrameResource.equals(transformedFrame)) {
            firstFrameResource.recycle();
        }
        Bitmap transformedFirstFrame = (Bitmap) transformedFrame.get();
        gifResource.setFrameTransformation(wrapped, transformedFirstFrame);
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifBitmapTransformation) {
            GifBitmapTransformation other = (GifBitmapTransformation) o;
            return this.wrapped.equals(other.wrapped);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }
}
