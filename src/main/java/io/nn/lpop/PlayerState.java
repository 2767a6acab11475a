package io.nn.lpop;

/**
 * The state that SourceHolder2 holds.
 */
final class PlayerState {
}
