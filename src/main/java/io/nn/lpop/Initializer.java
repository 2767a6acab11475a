package io.nn.lpop;

/**
 * Holds one shared instance, created when Holder is initialized.
 */
final class Initializer {
    static final class Holder {
        static final Holder INSTANCE = new Holder();
    }
}
