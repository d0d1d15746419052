/*
 * Keeps the running Application in a static field for code that has no Context, such as
 * WallpaperFallback.
 */
package com.mivorio.dev703525.app760792;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
