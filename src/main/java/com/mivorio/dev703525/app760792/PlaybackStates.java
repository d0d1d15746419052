/*
 * Holds the package-private enum of states a player moves between.
 */
package com.mivorio.dev703525.app760792;

public final class PlaybackStates {

    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
