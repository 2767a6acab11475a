/*
 * Runtime-retained annotation holding one required name plus optional alternate names.
 */
package io.nn.lpop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Alias {
    String value();
    String[] alternate() default {};
}
