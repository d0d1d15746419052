/*
 * Stand-in for an ad network's lifecycle handler: no ad network is bundled, so its lifecycle
 * calls do nothing.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;

final class SeventhLifecycleHandler {
    void onCreate(Activity ctx) {
    }

    void onResume(Activity ctx) {
    }

    void onDestroy(Activity ctx) {
    }
}
