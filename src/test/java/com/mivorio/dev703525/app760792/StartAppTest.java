package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does and prints what the index shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherShowsALoadedThumbnailPerPhoto() throws InterruptedException {
        Gallery133280 activity = Robolectric.buildActivity(Gallery133280.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] photos = activity.getResources().getStringArray(R.array.Gallery133280_photo_index_files);
        waitForThumbnails(grid, photos.length);

        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Grid: " + ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns");
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumb = grid.getChildAt(i).findViewById(R.id.thumbnail);
            System.out.println("  thumbnail " + i + ": " + photos[i] + " " + thumb.getDrawable().getIntrinsicWidth()
                    + "x" + thumb.getDrawable().getIntrinsicHeight());
        }
        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        assertEquals(photos.length, grid.getChildCount());
    }

    /** Runs the main looper until every shown thumbnail has its bitmap. */
    static void waitForThumbnails(RecyclerView grid, int count) throws InterruptedException {
        for (int tries = 0; tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            int loaded = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    loaded++;
                }
            }
            if (loaded == count) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("thumbnails not loaded", false);
    }
}
