package com.mivorio.dev703525.app760792;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /** The page asked for by moveToPage, until the pager reports a page selected. */
    Integer pendingSelection;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveToPage(int page, boolean smooth) {
        pendingSelection = page;
        setCurrentItem(page, smooth);
    }
}
