/*
 * Holds one reflected Field; Objects.requireNonNull rejects null at construction, and nothing else
 * is exposed.
 */
package io.nn.lpop;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * Wraps a reflected {@link Field}.
 */
public final class ReflectedField {

    private final Field field;

    public ReflectedField(Field field) {
        Objects.requireNonNull(field);
        this.field = field;
    }

}
