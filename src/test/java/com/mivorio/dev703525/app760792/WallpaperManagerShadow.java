package com.mivorio.dev703525.app760792;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks and fails to
 * load there; this one takes its place and keeps what was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    static byte[] wallpaper;

    @Implementation
    protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which)
            throws IOException {
        wallpaper = bitmapData.readAllBytes();
        return 1;
    }
}
