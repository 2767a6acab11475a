package io.nn.lpop;

/**
 * Base of SourceHolder2.
 */
abstract class ListenerBase {
}
