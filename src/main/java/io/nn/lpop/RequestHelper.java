/*
 * Declares a static apply method taking request parameters and milliseconds.
 */
package io.nn.lpop;

public abstract class RequestHelper {
    public static void apply(RequestParams params, long mills){
    }
}
