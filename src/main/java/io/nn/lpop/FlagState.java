package io.nn.lpop;

/**
 * The one boolean that FlagParcelCreator reads from field 1.
 */
final class FlagState {
    final boolean showOverlay;

    FlagState(boolean showOverlay) {
        this.showOverlay = showOverlay;
    }
}
