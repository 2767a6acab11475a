/*
 * Holds two shared values, each built by LazyFactory from an initializer instance.
 */
package io.nn.lpop;

public abstract class Schedulers {

    public static final LazyValue primary = LazyFactory.create(PrimaryInitializer.INSTANCE);
    public static final LazyValue secondary = LazyFactory.create(SecondaryInitializer.INSTANCE);
}
