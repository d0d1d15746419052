/*
 * Exercises the app's supporting pieces one at a time. These are ColumnGridLayoutManager's column
 * fitting, ColorMatrixImageTarget with a recording GlideDrawable, Glide's manifest module lookup,
 * the interstitial gate with no ad and with a loaded ad in each AdState, FallbackManager's static
 * search index read by reflection, AnimationStarter and FlagUtils. Each test builds its own
 * objects, except for the fallback index, which is static and is reset at both ends of its test.
 */
package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The grid manager, the Glide target and module, the interstitial gate, fallbacks and helpers. */
@RunWith(RobolectricTestRunner.class)
public class SupportingPartsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theGridKeepsItsColumnsAtScreenWidthAndFitsThemToAWiderRecyclerOnceLaidOut() {
        Gallery133280 index = Screens.index();
        assertEquals(4, ((ColumnGridLayoutManager) index.recyclerView.getLayoutManager()).getSpanCount());

        RecyclerView wide = new RecyclerView(index);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(index, 4);
        wide.setLayoutManager(manager);
        // The 640 px width given here, twice the 320 px screen, is what the manager fits its
        // columns to once layout runs.
        index.setContentView(wide, new ViewGroup.LayoutParams(640, 400));
        assertEquals("not laid out yet", 4, manager.getSpanCount());
        // The span count changes only once the main looper runs the pending layout.
        shadowOf(index.getMainLooper()).idle();
        // a 320 px screen at 4 columns aims at 80 px columns: 8 of them fill 640 px
        assertEquals(8, manager.getSpanCount());
        // attached again, it fits from the 4 asked for, not from the 8 it chose
        index.setContentView(new View(index));
        // Had fitting started from 8, columns of 320 / 8 = 40 px would give 16 in 640 px, so
        // seeing 8 again shows the requested 4 is kept.
        index.setContentView(wide, new ViewGroup.LayoutParams(640, 400));
        shadowOf(index.getMainLooper()).idle();
        assertEquals(8, manager.getSpanCount());
    }

    /** A loaded image that records what the target does to it. */
    static final class Photo extends GlideDrawable {
        final int width;
        final int height;
        /**
         * Holds the last filter given, so a test can check by identity whether the target applied
         * a new one.
         */
        ColorFilter filter;
        boolean running;

        Photo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override public int getIntrinsicWidth() { return width; }
        @Override public int getIntrinsicHeight() { return height; }
        @Override public boolean isAnimated() { return false; }
        @Override public void setLoopCount(int loopCount) { }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    @Test
    public void theGlideTargetFiltersSquaresAndReappliesItsColourMatrix() {
        ImageView view = new ImageView(app);
        view.layout(0, 0, 100, 98);
        ColorMatrixImageTarget target = new ColorMatrixImageTarget(view, new ColorMatrix());
        Photo nearlySquare = new Photo(200, 196);
        // The 100 x 98 view and the 200 x 196 photo both have a width-to-height ratio of about
        // 1.02, near square, so the target is expected to wrap the photo in a SquaringDrawable,
        // give it a filter and start it.
        target.onResourceReady(nearlySquare, null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertNotNull(nearlySquare.filter);
        assertTrue(nearlySquare.running);
        target.onStop();
        assertFalse(nearlySquare.running);
        target.onStart();
        assertTrue(nearlySquare.running);
        ColorFilter first = nearlySquare.filter;
        // A new matrix must produce a new filter on the drawable already shown, not only on later
        // ones.
        target.setColorMatrix(new ColorMatrix());
        assertNotSame(first, nearlySquare.filter);

        Photo wide = new Photo(300, 100);
        // At 300 x 100, a ratio of 3, the photo is far from square and is expected to be shown as
        // it is.
        target.onResourceReady(wide, null);
        assertSame(wide, view.getDrawable());
        assertNotNull(wide.filter);
    }

    @Test
    public void glideFindsTheAppsModuleInTheManifest() {
        assertTrue(new ManifestParser(app).parse().get(0) instanceof GlideConfiguration);
    }

    @Test
    public void withNoAdLoadedTheInterstitialGateRunsTheActionAtOnceAndOnlyOnce() {
        int[] runs = { 0 };
        MivorioActivity.AdHelper gate = new MivorioActivity.AdHelper();
        // With no ad loaded, showInterstitial returns false and runs the action at once; the close
        // and fail callbacks that follow must not run it a second time.
        assertFalse(gate.showInterstitial(() -> runs[0]++));
        gate.onAdClosed();
        gate.onAdFailed();
        assertEquals(1, runs[0]);

        int count = InterstitialHelperBase.randomizeEventCount(app);
        assertTrue(count >= 2 && count <= 4);
        assertEquals(count, app.getSharedPreferences("com.mivorio.dev703525.app760792.interstitial",
                Context.MODE_PRIVATE).getInt("interstitialAdEventCount", 0));
    }

    /** A gate whose ad is loaded, in the given state. */
    private static InterstitialHelperBase loadedAd(int state) {
        return new InterstitialHelperBase() {
            @Override protected int getAdState() { return state; }
            @Override protected boolean isReady() { return true; }
            @Override protected boolean isLoaded() { return true; }
            @Override protected void loadAd() { }
            @Override protected boolean showAd(Activity activity) { return true; }
        };
    }

    @Test
    public void aLoadedAdRunsTheActionAsItsStateSays() {
        int[] runs = { 0 };
        InterstitialHelperBase onClose = loadedAd(AdState.ON_CLOSE);
        // ON_CLOSE waits for the close: the failure runs nothing, and the close runs the action
        // once, taking the count from 0 to 1.
        assertTrue(onClose.showInterstitial(() -> runs[0]++));
        onClose.onAdFailed();
        assertEquals(0, runs[0]);
        onClose.onAdClosed();
        assertEquals(1, runs[0]);

        InterstitialHelperBase onCloseOrFail = loadedAd(AdState.ON_CLOSE_OR_FAIL);
        onCloseOrFail.showInterstitial(() -> runs[0]++);
        assertEquals(1, runs[0]);
        // ON_CLOSE_OR_FAIL runs it on the failure, 1 to 2, while BEFORE_SHOW and AFTER_SHOW below
        // run it inside showInterstitial itself, bringing the count to 4.
        onCloseOrFail.onAdFailed();
        assertEquals(2, runs[0]);

        loadedAd(AdState.BEFORE_SHOW).showInterstitial(() -> runs[0]++);
        loadedAd(AdState.AFTER_SHOW).showInterstitial(() -> runs[0]++);
        assertEquals(4, runs[0]);
    }

    @Test
    public void theFallbackSearchAdvancesPicksNoNetworkWhileDisabledAndStartsAgainAfterAReset() throws Exception {
        // getInt(null) and get(null) read these fields without an instance, which works only
        // because both are static; every FallbackManager shares them.
        Field index = FallbackManager.class.getDeclaredField("currentFallbackIndex");
        Field picked = FallbackManager.class.getDeclaredField("fallbackHandler");
        index.setAccessible(true);
        picked.setAccessible(true);
        Gallery133280 screen = Screens.index();
        FallbackManager manager = new FallbackManager();
        // Reset first so that calls made while the screen was being set up do not offset the
        // counts checked below.
        manager.resetFallbackIndex();
        // With a null container the search does not advance; with the real ad layout, each call
        // moves the index on by one and no handler is ever picked.
        manager.getNextFallbackNetwork(screen, null);
        assertEquals(0, index.getInt(null));
        for (int call = 1; call <= 12; call++) {
            manager.getNextFallbackNetwork(screen, screen.findViewById(R.id.contentAdLayout));
            assertEquals(call, index.getInt(null));
        }
        assertNull(picked.get(null));
        manager.resetFallbackIndex();
        assertEquals(0, index.getInt(null));
    }

    @Test
    public void animationsSkipGoneViewsAndFlagsReadBitThree() {
        View view = new View(app);
        view.setVisibility(View.GONE);
        // A GONE view gets no animation, an INVISIBLE one does, and a null view must be skipped
        // without throwing.
        new AnimationStarter(view, new AlphaAnimation(0, 1)).run();
        assertEquals(0, shadowOf(view).getAnimations().size());
        view.setVisibility(View.INVISIBLE);
        new AnimationStarter(view, new AlphaAnimation(0, 1)).run();
        assertEquals(1, shadowOf(view).getAnimations().size());
        new AnimationStarter(null, new AlphaAnimation(0, 1)).run();

        // 0xC is binary 1100, so bit three (value 8) is set; 0x7 is 0111 and covers only bits zero
        // to two.
        assertTrue(FlagUtils.isFlagSet(0xC));
        assertFalse(FlagUtils.isFlagSet(0x7));
    }
}
