package com.mivorio.dev703525.app760792;

import android.view.View;
import android.view.ViewGroup;

final class AdPlacement {
    enum Location { CONTENT }

    private AdPlacement() {
    }

    /** The slot of a network of this priority: the parent's child at that index, or null. */
    static View findContainer(View parent, int priority) {
        return parent instanceof ViewGroup ? ((ViewGroup) parent).getChildAt(priority) : null;
    }
}
