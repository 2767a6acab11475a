package io.nn.lpop;

import android.content.Context;

/**
 * Splits setup into two calls, builder configuration and component registration, each given the
 * Context.
 */
public interface GlideConfigModule {

    /**
     * Applies configuration to the given builder.
     */
    public void configureGlide(Context context, com.bumptech.glide.b builder);

    /**
     * Registers components in the given registry.
     */
    public void registerComponents(Context context, com.bumptech.glide.a glide, ComponentRegistry registry);
}
