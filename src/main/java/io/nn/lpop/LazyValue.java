/*
 * Subclasses supply getValue, and toString prints its result, which throws if that result is null.
 */
package io.nn.lpop;

public abstract class LazyValue {
    protected LazyValue () {

    }
    protected abstract Object getValue ();

    @Override
    public String toString () {
        return getValue().toString();
    }
}
