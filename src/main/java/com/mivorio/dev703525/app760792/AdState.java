package com.mivorio.dev703525.app760792;

/** When an interstitial runs the action that waits on it. */
final class AdState {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAIL = 3;

    private AdState() {
    }
}
