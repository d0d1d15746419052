/*
 * Launches the index screen and waits until the grid holds one view per entry of
 * Gallery133280_photo_index_files, each with an image. It then prints the title, column count,
 * each thumbnail's file and size and the options menu, and checks the title and that the ad layout
 * has no children.
 */
package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does and prints what the photo index shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherShowsALoadedThumbnailPerPhoto() throws InterruptedException {
        Gallery133280 index = Screens.index();
        RecyclerView grid = index.findViewById(R.id.recycler);
        String[] photos = index.getResources().getStringArray(R.array.Gallery133280_photo_index_files);
        // The image check runs first, so a grid with no children passes the loop; the count check
        // then keeps the wait going until every photo has its view.
        Screens.waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (!Screens.hasImage(grid.getChildAt(i), R.id.thumbnail)) {
                    return false;
                }
            }
            return grid.getChildCount() == photos.length;
        });

        System.out.println("Screen: " + index.getTitle());
        System.out.println("Grid of " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Child i is paired with photos[i]; the wait made the child count equal the array
            // length, so the index stays in bounds.
            System.out.println("  thumbnail " + i + ": " + photos[i] + ", "
                    + thumbnail.getDrawable().getIntrinsicWidth() + "x" + thumbnail.getDrawable().getIntrinsicHeight());
        }
        Menu menu = Screens.menu(index);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Options menu: " + menu.getItem(i).getTitle());
        }
        assertEquals(index.getString(R.string.Gallery133280_activity_title), index.getTitle());
        assertEquals(0, ((ViewGroup) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }
}
