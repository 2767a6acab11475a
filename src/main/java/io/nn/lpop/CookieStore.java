package io.nn.lpop;

/** The cookie store a transport is given through its Options. */
public interface CookieStore {
    interface Factory {
    }
}
