/*
 * Adapts a java.util.Random from getRandom() to the Kotlin Random API; nextBits keeps the upper
 * numBits bits of a single nextInt draw.
 */
package io.nn.lpop;

import kotlin.random.RandomKt;

import java.util.Random;

/**
 * Draws its values from the {@link Random} supplied by subclasses.
 */
public abstract class RandomSourceBase extends kotlin.random.Random {

    @Override
    public int nextBits(int numBits) {
        return RandomKt.takeUpperBits(getRandom().nextInt(), numBits);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return getRandom().nextInt(bound);
    }

    public abstract Random getRandom();
}
