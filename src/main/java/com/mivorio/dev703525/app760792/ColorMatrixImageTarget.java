package com.mivorio.dev703525.app760792;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image target that applies an optional color-matrix filter to the drawables it shows.
 */
public class ColorMatrixImageTarget extends com.bumptech.glide.f.b.c {
    private ColorMatrix colorMatrix;

    private com.bumptech.glide.load.resource.a.b gifDrawable;

    private int loopCount = -1;


    public ColorMatrixImageTarget(final ImageView view, final ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    /**
     * Setting null keeps the filter already applied. A non-null matrix is applied at once to the
     * held resource.
     */
    public final void setColorMatrix(final ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if (gifDrawable != null && colorMatrix != null) {
            final ColorMatrixColorFilter colorMatrixColorFilter =
                    new ColorMatrixColorFilter(colorMatrix);
            // mutate() keeps the filter from spreading to other drawables that share the same
            // constant state.
            gifDrawable.mutate();
            gifDrawable.setColorFilter(colorMatrixColorFilter);
            gifDrawable.a(loopCount);

            setGifDrawable(gifDrawable);
        }
    }

    @Override
    public void a(final com.bumptech.glide.load.resource.a.b resource,
                  final com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        ColorMatrixColorFilter colorMatrixColorFilter;
        com.bumptech.glide.load.resource.a.b drawable = resource;
        if (!drawable.a()) {
            final float width = ((ImageView) h).getWidth();
            final float height = ((ImageView) h).getHeight();
            final float resourceWidth = drawable.getIntrinsicWidth();
            final float resourceHeight = drawable.getIntrinsicHeight();
            // For example, a 500x480 view gives about 1.04, within 0.05 of 1. A zero height gives
            // an infinite or NaN ratio, which fails the check, so nothing is wrapped.
            final float imageViewRatio = width / height;
            final float resourceRatio = resourceWidth / resourceHeight;
            final float PRECISION = 0.05f;
            // A nearly square image in a nearly square view is drawn squared to the view's width.
            if (Math.abs(imageViewRatio - 1f) <= PRECISION
                    && Math.abs(resourceRatio - 1f) <= PRECISION) {
                drawable = new com.bumptech.glide.f.b.h(drawable, ((ImageView) h).getWidth());
            }
        }
        if (drawable != null &&
                colorMatrix != null) {
            colorMatrixColorFilter =
                    new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorMatrixColorFilter);
        }
        super.a(drawable, transition);
        // Kept so setColorMatrix and the start and stop overrides act on the latest resource.
        gifDrawable = drawable;
        drawable.a(loopCount);
        drawable.start();
    }

    @Override
    public final void a() {
        // Does nothing until a resource has arrived.
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    @Override
    public final void b() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public void a(final Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public void a(final Exception e, final Drawable drawable) {
        super.a(e, drawable);
    }

    @Override
    public final void b(final Drawable drawable) {
        super.b(drawable);
    }

    @Override
    public final void c(final Drawable drawable) {
        // Filters this drawable the same way as a loaded resource.
        if (colorMatrix != null) {
            final ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(colorMatrixColorFilter);
        }
        ((ImageView) h).setImageDrawable(drawable);
    }

    @Override
    protected final void a(final Object resource) {
        // Sets the resource on the view directly, without applying the color matrix.
        setGifDrawable((com.bumptech.glide.load.resource.a.b) resource);
    }

    private void setGifDrawable(final com.bumptech.glide.load.resource.a.b gifDrawable) {
        ((ImageView) h).setImageDrawable(gifDrawable);
    }

}
