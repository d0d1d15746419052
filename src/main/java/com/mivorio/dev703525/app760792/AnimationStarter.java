/*
 * Runnable that starts a stored animation on a view when run. It holds the view weakly so a
 * pending run does not keep it alive, and it does nothing if the view was collected, the animation
 * is null or the view is GONE.
 */
package com.mivorio.dev703525.app760792;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    public AnimationStarter(final View targetView, final Animation animation) {
        viewRef = new WeakReference<View>(targetView);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View targetView = viewRef.get();
        if (targetView == null || animation == null) {
            return;
        }

        if (targetView.getVisibility() == View.GONE) {
            return;
        }
        targetView.startAnimation(animation);
    }

    private final WeakReference<View> viewRef;
    private final Animation animation;
}
