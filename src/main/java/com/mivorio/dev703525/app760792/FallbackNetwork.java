package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** An ad network that can fill a banner slot another network left empty. */
public abstract class FallbackNetwork {
    FallbackController controller;
    boolean isFallback;

    protected abstract int getPriority();

    protected abstract boolean isAvailableFor(Activity ctx, View container);

    public abstract boolean isAvailableAt(Activity ctx, ViewGroup container, int position);

    protected abstract boolean isAvailable();

    void onCreate(Activity ctx) {
    }

    void onResume(Activity ctx) {
    }

    void onDestroy(Activity ctx) {
    }
}
