package io.nn.lpop;

/**
 * Type the callers only pass along; they call none of its members.
 */
public interface RequestParams {
}
