package io.nn.lpop;

/** A request that a DeferredTask submits to its scheduler's service. */
interface Request {
}
