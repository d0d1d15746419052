/*
 * Starts an activity from the given activity's context by passing the intent straight to
 * startActivity.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.content.Intent;

final class ActivityNavigator {
    private ActivityNavigator() {
    }

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
