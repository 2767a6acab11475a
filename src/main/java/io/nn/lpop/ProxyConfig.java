package io.nn.lpop;

/** The proxy settings a transport is given through its Options. */
public interface ProxyConfig {
    interface Factory {
    }
}
