package com.mivorio.dev703525.app760792;

import android.content.Context;
import android.os.Build;

final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Column counts follow the view's width where the platform reports sizes (API 13 on). */
    static boolean supportsAdaptiveColumns(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
