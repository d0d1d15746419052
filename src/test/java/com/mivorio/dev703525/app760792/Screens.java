package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the app's screens and reads back what they start. */
final class Screens {
    static final String PHOTOS = "Gallery133280/gallery_760792_703525_133280/";

    static Gallery133280 index() {
        return Robolectric.buildActivity(Gallery133280.class).setup().get();
    }

    static Gallery133280_Content viewer(Intent intent) {
        return Robolectric.buildActivity(Gallery133280_Content.class, intent).setup().get();
    }

    static View thumbnail(Gallery133280 index, int position) {
        return index.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static View photo(Gallery133280_Content viewer) {
        return viewer.pagerAdapter.fragments.get(viewer.pager.getCurrentItem()).get().getView()
                .findViewById(R.id.photo);
    }

    /** The item of this group in the context menu that a long press on the view opens. */
    static MenuItem contextItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    /** The action bar's menu, as a user opens it. */
    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    /** Runs the main looper until the condition holds: assets load on a background thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; tries < 500 && !condition.getAsBoolean(); tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean hasImage(View view, int id) {
        return ((ImageView) view.findViewById(id)).getDrawable() != null;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent inside the next started chooser. */
    static Intent nextChosen() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
