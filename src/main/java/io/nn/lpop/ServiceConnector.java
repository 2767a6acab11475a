package io.nn.lpop;

/** A service connection that ServiceConnectRunnable completes: state 2 means connected. */
abstract class ServiceConnector {
    ServiceProxy service;
    int state;

    abstract void onError(int code, String message);

    abstract void notifyReady();
}
