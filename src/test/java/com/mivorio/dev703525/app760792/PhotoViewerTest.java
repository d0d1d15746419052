/*
 * Robolectric tests of the index and viewer screens, which are started through Screens and checked
 * through what they start. They cover which page the viewer opens on and each page's title and
 * caption against the string arrays. They also check that the captions item hides the caption on
 * every live page with a single fade and keeps that state over recreation. Further tests send
 * photo3.jpg through the provider by three share paths and check that the Up item finishes the
 * viewer. Images load on another thread, so page checks wait through Screens.waitFor.
 */
package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Opening a photo, paging, captions, sharing and Up. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Test
    public void tappingAThumbnailOpensTheViewerOnThatPhoto() {
        // Position 2 on the index is the third thumbnail, and the viewer should open on that same
        // page.
        Screens.thumbnail(Screens.index(), 2).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(Gallery133280_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, Screens.viewer(intent).pager.getCurrentItem());
    }

    @Test
    public void withoutAPositionTheViewerOpensOnTheFirstPhoto() {
        // With no index_position extra, the pager starts at 0.
        assertEquals(0, Screens.viewer(new Intent()).pager.getCurrentItem());
    }

    @Test
    public void eachPageShowsItsPhotoTitleAndCaption() throws InterruptedException {
        Gallery133280_Content viewer = Screens.viewer(new Intent());
        String[] titles = viewer.getResources().getStringArray(R.array.Gallery133280_photo_titles);
        String[] captions = viewer.getResources().getStringArray(R.array.Gallery133280_photo_captions);
        assertEquals(titles.length, viewer.pagerAdapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            viewer.pager.setCurrentItem(i, false);
            // Idling the main looper lets the pager create the page's fragment before its view is
            // read.
            shadowOf(viewer.getMainLooper()).idle();
            View page = viewer.pagerAdapter.fragments.get(i).get().getView();
            Screens.waitFor(() -> Screens.hasImage(page, R.id.photo));
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
            assertEquals(captions[i], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        }
    }

    private static void assertCaptions(Gallery133280_Content viewer, int visibility) {
        int live = 0;
        for (int i = 0; i < viewer.pagerAdapter.getCount(); i++) {
            if (viewer.pagerAdapter.fragments.get(i) != null && viewer.pagerAdapter.fragments.get(i).get() != null) {
                live++;
                assertEquals(visibility, viewer.pagerAdapter.fragments.get(i).get().getView()
                        .findViewById(R.id.caption_panel).getVisibility());
            }
        }
        // With the viewer opened on page 1, the pager keeps pages 0, 1 and 2 alive (one page on
        // each side by default), so three live pages are expected.
        assertEquals(3, live);
    }

    private static int animations(Gallery133280_Content viewer, int page) {
        return shadowOf(viewer.pagerAdapter.fragments.get(page).get().getView().<View>findViewById(R.id.caption_panel))
                .getAnimations().size();
    }

    @Test
    public void theCaptionsItemTogglesEveryLivePageAndTheStateOutlivesRecreation() {
        ActivityController<Gallery133280_Content> controller = Robolectric.buildActivity(
                Gallery133280_Content.class, new Intent().putExtra("index_position", 1)).setup();
        assertCaptions(controller.get(), View.VISIBLE);

        Screens.menu(controller.get()).performIdentifierAction(R.id.captions, 0);
        shadowOf(controller.get().getMainLooper()).idle();
        assertCaptions(controller.get(), View.INVISIBLE);
        assertEquals("only the current page's caption fades", 1, animations(controller.get(), 1));
        // Page 0 is live but off screen, so it switches without the fade that is counted on page
        // 1.
        assertEquals(0, animations(controller.get(), 0));

        // Recreation rebuilds the pages, so the hidden state has to come back through the saved
        // fragments rather than the old views.
        controller.recreate();
        shadowOf(controller.get().getMainLooper()).idle();
        assertCaptions(controller.get(), View.INVISIBLE);
        // No idle is needed here: the visibility changes at once, and only the fade is posted.
        Screens.menu(controller.get()).performIdentifierAction(R.id.captions, 0);
        assertCaptions(controller.get(), View.VISIBLE);
    }

    private static void assertSharesPhoto3() {
        Intent send = Screens.nextChosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream URI is the provider's authority followed by the asset path under
        // Screens.PHOTOS.
        assertEquals(Uri.parse("content://com.mivorio.dev703525.app760792.provider.FileAssetProvider/"
                + Screens.PHOTOS + "photo3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theShareActionsOfferThePhotoThroughTheProvider() {
        Gallery133280 index = Screens.index();
        // Group 3 in the long-press menu holds the share item, and thumbnail 2 is photo3.jpg.
        index.onContextItemSelected(Screens.contextItem(Screens.thumbnail(index, 2), 3));
        assertSharesPhoto3();

        Gallery133280_Content viewer = Screens.viewer(new Intent().putExtra("index_position", 2));
        viewer.onContextItemSelected(Screens.contextItem(Screens.photo(viewer), 3));
        assertSharesPhoto3();
        // The third path is the action bar's share item on the viewer at position 2.
        Screens.menu(viewer).performIdentifierAction(R.id.share, 0);
        assertSharesPhoto3();
    }

    @Test
    public void upReturnsToTheIndex() {
        Gallery133280_Content viewer = Screens.viewer(new Intent());
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the Up item; OptionsMenuHelper finishes the screen when it is
        // selected.
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(viewer.isFinishing());
    }
}
