/*
 * Glide view target that shows loaded images in an ImageView with an optional color-matrix filter,
 * squares near-square still images, and starts animated resources with a loop count.
 * onResourceReady filters and shows the drawable, then keeps it so setColorMatrix can filter it
 * again later and onStart and onStop can resume or halt its animation. Placeholder drawables
 * passed through setDrawable get the same filter.
 */
package com.mivorio.dev703525.app760792;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorMatrixImageTarget extends GlideDrawableImageViewTarget {
    private ColorMatrix colorMatrix;

    /**
     * Last drawable delivered by onResourceReady, animated or not; null until the first one
     * arrives.
     */
    private GlideDrawable gifDrawable;

    /**
     * Glide's loop-forever value, applied to every resource; nothing here changes it.
     */
    private int loopCount = -1;


    public ColorMatrixImageTarget(final ImageView view, final ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    /**
     * Takes effect at once only if a resource is already shown; otherwise the matrix waits for the
     * next load or placeholder. A null matrix leaves the current filter as it is.
     */
    public final void setColorMatrix(final ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if (gifDrawable != null && colorMatrix != null) {
            final ColorMatrixColorFilter colorMatrixColorFilter =
                    new ColorMatrixColorFilter(colorMatrix);
            // mutate gives this drawable its own state, so the filter does not spread to other
            // drawables sharing its cached state.
            gifDrawable.mutate();
            gifDrawable.setColorFilter(colorMatrixColorFilter);
            gifDrawable.setLoopCount(loopCount);

            // Setting it on the view again makes the view draw it with the new filter.
            setGifDrawable(gifDrawable);
        }
    }

    @Override
    public void onResourceReady(final GlideDrawable resource,
                  final GlideAnimation<? super GlideDrawable> transition) {
        ColorMatrixColorFilter colorMatrixColorFilter;
        GlideDrawable drawable = resource;
        // Animated resources are never squared.
        if (!drawable.isAnimated()) {
            final float width = view.getWidth();
            final float height = view.getHeight();
            final float resourceWidth = drawable.getIntrinsicWidth();
            final float resourceHeight = drawable.getIntrinsicHeight();
            // Example: a 300x310 view gives about 0.968 and a 500x500 image gives 1.0, both within
            // 0.05 of 1, so the image is wrapped to a 300-pixel square. A view of zero height
            // gives an infinite or NaN ratio, which never passes the test.
            final float imageViewRatio = width / height;
            final float resourceRatio = resourceWidth / resourceHeight;
            final float PRECISION = 0.05f;
            // A nearly square image in a nearly square view is drawn squared to the view's width.
            if (Math.abs(imageViewRatio - 1f) <= PRECISION
                    && Math.abs(resourceRatio - 1f) <= PRECISION) {
                drawable = new SquaringDrawable(drawable, view.getWidth());
            }
        }
        if (drawable != null &&
                colorMatrix != null) {
            colorMatrixColorFilter =
                    new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorMatrixColorFilter);
        }
        // Displays the drawable through the superclass before it is stored and started.
        super.onResourceReady(drawable, transition);
        gifDrawable = drawable;
        drawable.setLoopCount(loopCount);
        drawable.start();
    }

    /**
     * Resumes and halts the stored drawable's animation with the lifecycle calls Glide forwards.
     */
    @Override
    public final void onStart() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    @Override
    public final void onStop() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public void onLoadStarted(final Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @Override
    public void onLoadFailed(final Exception e, final Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }

    @Override
    public final void onLoadCleared(final Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    /**
     * Placeholder and error drawables arrive here and get the same filter as loaded images.
     */
    @Override
    public final void setDrawable(final Drawable drawable) {
        if (colorMatrix != null) {
            final ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorMatrixColorFilter);
        }
        view.setImageDrawable(drawable);
    }

    /**
     * No filter is applied here because onResourceReady has already filtered the resource.
     */
    @Override
    protected final void setResource(final GlideDrawable resource) {
        setGifDrawable(resource);
    }

    private void setGifDrawable(final GlideDrawable gifDrawable) {
        view.setImageDrawable(gifDrawable);
    }

}
