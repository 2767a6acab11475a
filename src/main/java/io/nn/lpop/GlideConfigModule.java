package io.nn.lpop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import android.content.Context;

/**
 * Splits setup into two calls, builder configuration and component registration, each given the
 * Context.
 */
public interface GlideConfigModule {

    /**
     * Applies configuration to the given builder.
     */
    public void configureGlide(Context context, GlideBuilder builder);

    /**
     * Registers components in the given registry.
     */
    public void registerComponents(Context context, Glide glide, Registry registry);
}
