/*
 * Wraps a single PlayerState, fixed at construction, as a listener.
 */
package io.nn.lpop;

final class SourceHolder2 extends ListenerBase {
    final PlayerState source;

    SourceHolder2(PlayerState playerState) {
        source = playerState;
    }
}
