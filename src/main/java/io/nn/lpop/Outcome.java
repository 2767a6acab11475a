package io.nn.lpop;

/**
 * getData and getError expose the two results; resolve needs a RequestContext.
 */
public interface Outcome extends Resolvable {
    Object getData();

    Throwable getError();

    Object resolve(RequestContext requestContext);
}
