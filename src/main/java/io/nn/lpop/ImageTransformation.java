/*
 * Specializes Glide's Transformation with a method taking a Context, a resource and target output
 * dimensions.
 */
package io.nn.lpop;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface ImageTransformation extends Transformation {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
