package com.mivorio.dev703525.app760792;

import android.view.MenuItem;

final class OptionsMenuHelper {
    private OptionsMenuHelper() {
    }

    /** Handles Up and the navigation items; returns whether it handled the item. */
    static boolean onItemSelected(MivorioActivity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        if (item.getGroupId() == NavigationMenuHandler.MENU_GROUP) {
            NavigationMenuHandler.open(activity, item.getItemId());
            return true;
        }
        return false;
    }
}
