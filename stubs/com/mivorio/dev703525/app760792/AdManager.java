/*
 * Stand-in for the ad network side: no ad network is bundled, so an ad never loads or fills.
 * The banner asks FallbackManager for a network and stays empty.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdManager {
    private static final FallbackController fallbackController = new FallbackManager();

    private AdManager() {
    }

    /** A null layout is allowed: the screen has no banner area. */
    static void loadBanner(Activity activity, LinearLayout layout, AdPlacement.Location location) {
        if (layout != null) {
            fallbackController.resetFallbackIndex();
            fallbackController.getNextFallbackNetwork(activity, layout);
        }
    }

    static void onActivityCreated() {
    }

    static void onInterstitialDone() {
    }
}
