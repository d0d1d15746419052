package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.content.Intent;

/** The system's wallpaper picker, for when no app takes the "set as" request. */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /** Whether devices before API 9 take the "set as" chooser too, instead of a direct set. */
    static boolean requiresChooser() {
        return false;
    }

    static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
