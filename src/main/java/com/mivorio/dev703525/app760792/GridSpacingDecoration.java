/*
 * Gives every grid cell the same inset on all four sides.
 */
package com.mivorio.dev703525.app760792;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the grid cells by a thin gap on every side. */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    GridSpacingDecoration(Context context) {
        // One density-independent pixel rounded to whole pixels: density 2.625 gives 3, and
        // density 0.75 gives 1.
        spacing = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent cells each add their own inset, so the gap between two cells is twice the
        // spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
