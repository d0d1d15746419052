/*
 * Drives the options menus of the index and viewer screens and runs Market234449 under each store
 * setting held in the static AppUtils.market, reading the intent each attempt starts or the toast
 * it shows. Store apps and browsers are simulated through Robolectric's package manager, and
 * withSublink swaps in a context with a different Market234449_sublink string so several sublinks
 * can be tried in one test.
 */
package com.mivorio.dev703525.app760792;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Menu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The navigation menu and the store link it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndNavigationTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * AppUtils.market is static and outlives a test, so without this reset the AMAZON and
     * ALTERNATE settings would leak into later tests.
     */
    @After
    public void targetGooglePlayAgain() {
        AppUtils.market = AppUtils.Market.GOOGLE_PLAY;
    }

    /** The app as a build with another Market234449_sublink sees it. */
    private Context withSublink(String sublink) {
        Resources base = app.getResources();
        // Built over the application's own assets and configuration, it answers only the sublink
        // id differently; every other id falls through to the real strings.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market234449_sublink ? sublink : super.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private static String nextOpened() {
        Intent intent = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void theIndexMenuOffersTheStoreLinkWhichOpensGooglePlay() {
        Gallery133280 index = Screens.index();
        // The index reports position 0 as selected, while the viewer test below expects -1.
        assertEquals(0, NavigationMenuHandler.getSelectedPosition(index));
        Menu menu = Screens.menu(index);
        assertEquals(1, menu.size());
        assertEquals("Rate this app", menu.getItem(0).getTitle());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals("market://details?id=com.mivorio.dev703525.app760792", nextOpened());
    }

    @Test
    public void theViewerMenuLeadsBackToTheIndex() {
        Gallery133280_Content viewer = Screens.viewer(new Intent());
        assertEquals(-1, NavigationMenuHandler.getSelectedPosition(viewer));
        Menu menu = Screens.menu(viewer);
        for (int i = 0; i < menu.size(); i++) {
            if ("Photos".contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        assertEquals(Gallery133280.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAStoreAppGooglePlayOpensTheWebPageForTheSublinksPrefix() {
        // With activity checking on, starting an intent that no activity resolves fails as it
        // would on a device without a store app, so nothing is recorded and the unable-to-open
        // toast is expected instead.
        shadowOf(app).checkActivities(true);
        new Market234449().runIntent(app);
        assertNull(Screens.nextStarted());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("http");
        browser.addDataScheme("https");
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browserActivity = new ComponentName("browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browserActivity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        new Market234449().runIntent(app);
        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev703525.app760792", nextOpened());
        // The expected addresses show the sublink's prefix steering the web link: a dev sublink
        // gets https under store/apps, and a search sublink drops the apps segment and stays on
        // http.
        new Market234449().runIntent(withSublink("dev?id=42"));
        assertEquals("https://play.google.com/store/apps/dev?id=42", nextOpened());
        new Market234449().runIntent(withSublink("search?q=wallpaper"));
        assertEquals("http://play.google.com/store/search?q=wallpaper", nextOpened());
    }

    @Test
    public void amazonOpensItsStoreByProductIdAndSaysSoWhenTheSublinkHasNone() {
        AppUtils.market = AppUtils.Market.AMAZON;
        new Market234449().runIntent(app);
        assertEquals("amzn://apps/com.mivorio.dev703525.app760792", nextOpened());

        // Under AMAZON the default sublink yields a link by package name, but a developer sublink
        // carries no product id, so nothing starts and the toast shows.
        new Market234449().runIntent(withSublink("developer?id=Mivorio"));
        assertNull(Screens.nextStarted());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAlternateStoreOpensItsOwnLinkOrNothing() {
        AppUtils.market = AppUtils.Market.ALTERNATE;
        new Market234449().runIntent(app);
        assertEquals(Uri.parse(AppUtils.getAlternateMarketUri(app, app.getString(R.string.Market234449_sublink))),
                Screens.nextStarted().getData());

        new Market234449().runIntent(withSublink("developer?id=Mivorio"));
        // Unlike AMAZON, the ALTERNATE store given a sublink it cannot use starts nothing and also
        // shows no toast.
        assertNull(Screens.nextStarted());
        assertNull(ShadowToast.getLatestToast());
    }
}
