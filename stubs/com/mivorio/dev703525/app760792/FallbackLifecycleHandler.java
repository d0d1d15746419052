/*
 * Stand-in for an ad network's fallback handler: no ad network is bundled, so it is never
 * available and its lifecycle calls do nothing.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

final class FallbackLifecycleHandler extends FallbackNetwork {
    @Override
    protected int getPriority() {
        return 0;
    }

    @Override
    protected boolean isAvailableFor(Activity ctx, View container) {
        return false;
    }

    @Override
    public boolean isAvailableAt(Activity ctx, ViewGroup container, int position) {
        return false;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }
}
