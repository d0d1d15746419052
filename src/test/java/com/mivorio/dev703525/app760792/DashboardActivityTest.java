/*
 * Robolectric tests of a DashboardActivity subclass. Screen reports two navigation entries, the
 * second being its own class name, and a static switch decides whether it hides the action bar.
 * The tests check the index the screen matched, the share chooser, navigation from the menu, that
 * a content ad leaves the fallback index at 1, and that hiding the bar removes the title and
 * leaves the index unmatched.
 */
package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dashboard screen, as a screen of another build would extend the base. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    public static class Screen extends DashboardActivity {
        /**
         * Static so that it is set before buildActivity creates the screen; each test sets it
         * first.
         */
        static boolean hidesBar;

        @Override protected boolean hidesActionBar() { return hidesBar; }
        @Override protected boolean hasContentAd() { return true; }
        @Override public String[] getActivityClassNames() {
            // Entries are class names relative to the package, and a nested class's binary name
            // uses $, so index 1 names this screen.
            return new String[] { "Gallery133280", "DashboardActivityTest$Screen" };
        }
        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected void setupContentView() { setContentView(R.layout.photo_index_main); }
    }

    @Test
    public void aDashboardFindsItsEntrySharesTheAppAndHandsOtherItemsOn() {
        Screen.hidesBar = false;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // 1 is the position of this screen's own entry in getActivityClassNames.
        assertEquals(1, screen.matchedIndex);
        Menu menu = Screens.menu(screen);

        menu.performIdentifierAction(R.id.share, 0);
        Intent share = Screens.nextChosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mivorio.dev703525.app760792"));

        // Item id 0 is the first navigation entry, so selecting it starts Gallery133280.
        menu.performIdentifierAction(0, 0);
        assertEquals(Gallery133280.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDashboardsContentAdReachesTheFallbackSearchWithItsBannerArea() throws Exception {
        Field index = FallbackManager.class.getDeclaredField("currentFallbackIndex");
        index.setAccessible(true);
        // 5 is an arbitrary value that the setup must overwrite; the test expects 1 afterwards.
        index.setInt(null, 5);
        Screen.hidesBar = false;
        Robolectric.buildActivity(Screen.class).setup();
        assertEquals(1, index.getInt(null));
    }

    @Test
    public void aDashboardThatHidesTheActionBarShowsNoTitleThereAndSkipsTheLookUp() {
        Screen.hidesBar = true;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(0, screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(-1, screen.matchedIndex);
    }
}
