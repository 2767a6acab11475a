package io.nn.lpop;

/** The service could not take a submitted request. */
class ServiceCallException extends Exception {
}
