/*
 * Declares one no-argument get method that returns an untyped Object.
 */
package io.nn.lpop;

public interface ValueSupplier {
    Object get();
}
