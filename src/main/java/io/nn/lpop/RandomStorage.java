/*
 * Thread-local holder that creates a new Random on each thread's first get.
 */
package io.nn.lpop;

import java.util.Random;

public final class RandomStorage
extends ThreadLocal {
    RandomStorage() {
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
