/*
 * The two calls that reset or advance the search across fallback networks.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.view.View;

interface FallbackController {
    void resetFallbackIndex();

    void getNextFallbackNetwork(Activity ctx, View parentContainer);
}
