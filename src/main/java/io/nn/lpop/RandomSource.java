/*
 * Gives each thread its own java.util.Random from a thread-local store, so threads never share one
 * instance.
 */
package io.nn.lpop;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class RandomSource extends RandomSourceBase {
    private final RandomStorage randomStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object object = this.randomStorage.get();
        Intrinsics.checkNotNullExpressionValue(object, "implStorage.get()");
        return (Random)object;
    }
}
