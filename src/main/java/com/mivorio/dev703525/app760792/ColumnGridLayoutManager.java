/*
 * Adapts a grid's column count to the width of the RecyclerView it is attached to. The count
 * passed to setSpanCount is kept in lastSpanCount as the request. On attach, and again after the
 * first layout when the view had no width yet, computeSpanCount derives an adapted count from that
 * request and applies it through the base class, leaving the request itself unchanged. With no
 * attached view, or when DeviceUtils.supportsAdaptiveColumns is false, the request is used as is.
 */
package com.mivorio.dev703525.app760792;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	protected WeakReference<RecyclerView> recyclerRef;
	protected int lastSpanCount;

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);

		this.recyclerRef = new WeakReference<>(null);
	}

	protected final int computeSpanCount(int suggestedSpanCount) {
		int spanCount = suggestedSpanCount;

		RecyclerView recyclerView = this.recyclerRef.get();

		if (recyclerView != null) {
			// A width of 0 means the view is not laid out yet, so the request is returned for now
			// and a one-shot listener reruns the computation after layout.
			if (recyclerView.getWidth() == 0) {
				recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			}
			else {
				Context context = recyclerView.getContext();

				if (DeviceUtils.supportsAdaptiveColumns(context)) {
					int recyclerWidth = recyclerView.getWidth();
					int screenWidth = DeviceUtils.getScreenWidth(context);
					// Width each column would have if the requested count spanned the full screen.
					int targetColumnWidth = screenWidth / suggestedSpanCount;
					int previousBestDiff = Integer.MAX_VALUE;
					int currentDiff = previousBestDiff;
					int bestSpanCount = spanCount;

					// Pick the column count whose width is closest to the target column width
					boolean columnsIncreasing = true;
					// Tries up to nine counts from the request upward. Example: screen 1080 and
					// request 2 give target 540; in a 1600-wide view, 2 columns are 800 wide (diff
					// 260), 3 are 533 (diff 7), 4 are 400 (diff 140), so the loop stops at 4 and
					// uses 3.
					for (int i = 0; i < 9; i++) {
						int columnCount = suggestedSpanCount + i;
						int columnWidth = recyclerWidth / columnCount;

						int diff = Math.abs(columnWidth - targetColumnWidth);

						if (diff < currentDiff) {
							bestSpanCount = columnCount;
							currentDiff = diff;
						}
						else if (diff > previousBestDiff) {
							columnsIncreasing = false;
						}

						previousBestDiff = currentDiff;

						if (!columnsIncreasing) {
							break;
						}
					}

					spanCount = bestSpanCount;
				}
			}
		}

		return spanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView recyclerView) {
		super.onAttachedToWindow(recyclerView);

		this.recyclerRef = new WeakReference<>(recyclerView);

		// lastSpanCount holds the count last requested through setSpanCount. The adapted result is
		// applied past that override, so each recomputation starts from the request again.
		super.setSpanCount(this.computeSpanCount(this.lastSpanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(recyclerView, recycler);

		this.recyclerRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);

		this.lastSpanCount = spanCount;
	}

	/**
	 * Removes itself on its first global layout, then recomputes now that the width is known.
	 * computeSpanCount reads recyclerRef, not this view, so after a detach the request is applied
	 * unchanged.
	 */
	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountUpdater(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public final void onGlobalLayout() {
			// removeOnGlobalLayoutListener exists only from API 16; older versions name the method
			// removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// Applied past this class's setSpanCount, as in onAttachedToWindow.
			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(lastSpanCount));
		}
	}
}
