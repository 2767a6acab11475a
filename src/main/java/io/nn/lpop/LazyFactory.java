package io.nn.lpop;

import kotlin.jvm.functions.Function0;

/** Builds a LazyValue that runs its initializer once, on first getValue, under a lock. */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyValue lazy(final Function0<?> initializer) {
        return new LazyValue() {
            private Object value;
            private boolean done;

            @Override
            protected synchronized Object getValue() {
                if (!done) {
                    value = initializer.invoke();
                    done = true;
                }
                return value;
            }
        };
    }
}
