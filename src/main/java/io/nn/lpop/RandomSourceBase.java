package io.nn.lpop;

import java.util.Random;

/**
 * Draws its values from the {@link Random} supplied by subclasses.
 */
public abstract class RandomSourceBase extends RandomSource {

    @Override
    public int nextIntBits(int numBits) {
        return RandomBits.takeUpperBits(getRandom().nextInt(), numBits);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextIntBounded(int bound) {
        // Random.nextInt(bound) throws IllegalArgumentException when bound is zero or negative.
        return getRandom().nextInt(bound);
    }

    public abstract Random getRandom();
}
