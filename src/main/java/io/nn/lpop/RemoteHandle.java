package io.nn.lpop;

/** The info that ServiceInterface.getInfo returns across the binder. */
public interface RemoteHandle {
}
