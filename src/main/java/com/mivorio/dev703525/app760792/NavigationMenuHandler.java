package com.mivorio.dev703525.app760792;

import android.content.Intent;

/**
 * The navigation entries of a screen's getActivityClassNames(): class names relative to the
 * package.
 */
final class NavigationMenuHandler {
    /** Menu group of the navigation items; an item's id is its entry's index. */
    static final int MENU_GROUP = 100;

    private NavigationMenuHandler() {
    }

    /** The screen's index in its own entries, -1 when it has none. */
    static int getSelectedPosition(MivorioActivity activity) {
        String[] entries = activity.getActivityClassNames();
        String className = activity.getClass().getName();
        for (int i = 0; i < entries.length; i++) {
            if (className.equals(activity.getPackageName() + "." + entries[i])) {
                return i;
            }
        }
        return -1;
    }

    static void open(MivorioActivity activity, int position) {
        String entry = activity.getActivityClassNames()[position];
        if ("Market234449".equals(entry)) {
            new Market234449().runIntent(activity);
        } else {
            ActivityNavigator.start(activity,
                    new Intent().setClassName(activity, activity.getPackageName() + "." + entry));
        }
    }
}
