package io.nn.lpop;

/** The answer that RemoteResultInterface.getResponse returns across the binder. */
public interface RemoteResult {
}
