package io.nn.lpop;

import android.content.Context;

public interface ImageTransformation extends CacheKey {
    /**
     * Gets the source resource and the requested output width and height.
     */
    ImageResource transform(Context context, ImageResource resource, int outWidth, int outHeight);
}
