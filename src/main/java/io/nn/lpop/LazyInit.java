package io.nn.lpop;

public abstract class LazyInit {
    static {
        // Reading the shared instance makes sure its class gets initialized
        Initializer.Holder instance = ((Initializer.Holder) null).INSTANCE;
    }

    /**
     * The body is empty; calling it runs the static block above once.
     */
    public static void init() {
    }
}
