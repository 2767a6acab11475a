/*
 * Glide transcoder that picks a delegate by the decoded drawable's class: a BitmapDrawable has its
 * bitmap rewrapped as a pool-backed BitmapResource for bitmapTranscoder, a GifDrawable resource
 * goes unchanged to drawableTranscoder, and any other drawable yields null.
 */
package io.nn.lpop;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableTranscoder implements ResourceTranscoder {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder bitmapTranscoder;
    private final ResourceTranscoder drawableTranscoder;

    public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder, ResourceTranscoder drawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    /**
     * Returns its argument unchanged, so the GIF branch hands on the resource exactly as it came
     * in.
     */
    private static Resource passThrough(Resource resource) {
        return resource;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // The resource must hold a Drawable; anything else fails this cast with a
        // ClassCastException.
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The new BitmapResource is tied to bitmapPool, so when it is recycled its bitmap goes
            // back to that pool.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            return this.drawableTranscoder.transcode(passThrough(resource), options);
        }
        return null;
    }
}
