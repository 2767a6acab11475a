package io.nn.lpop;

/** The TLS settings a transport is given through its Options. */
public interface SslConfig {
}
