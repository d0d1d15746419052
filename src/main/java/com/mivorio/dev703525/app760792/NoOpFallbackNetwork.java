/*
 * A FallbackNetwork with priority 0 whose every availability check returns false, whatever
 * activity, container or position it is given, so any caller asking it for placement is always
 * refused.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// Fallback network that is never available.
public final class NoOpFallbackNetwork extends FallbackNetwork {
    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    protected final boolean isAvailableFor(final Activity ctx, final View container) {
        return false;
    }

    @Override
    public final boolean isAvailableAt(final Activity ctx, final ViewGroup container,
                                 final int position) {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }
}
