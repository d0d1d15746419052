package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, title, layout and action bar, the navigation menu over
 * getActivityClassNames(), and the ad lifecycle.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    /** Sets the screen's layout; onCreate calls it right after its super call. */
    protected abstract void setupContentView();

    protected boolean hasToolbar() {
        return false;
    }

    protected boolean isAdEnabled() {
        return false;
    }

    /** A detail screen shows Up in the action bar; Up returns to the screen under it. */
    protected boolean isDetailActivity() {
        return false;
    }

    public int getThemeResId() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setupContentView();
        setTitle(getActivityTitle());
        FallbackManager.dispatchCreate(this);
    }

    /** Sets up the action bar: Up on a detail screen. */
    protected void setupNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isDetailActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FallbackManager.dispatchResume(this);
    }

    @Override
    protected void onDestroy() {
        FallbackManager.dispatchDestroy(this);
        super.onDestroy();
    }

    /** One navigation item per entry of getActivityClassNames(), but this screen's own. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        int current = NavigationMenuHandler.getSelectedPosition(this);
        int entries = getActivityClassNames().length;
        for (int i = 0; i < entries; i++) {
            if (i != current) {
                menu.add(NavigationMenuHandler.MENU_GROUP, i, Menu.NONE, titles[i]);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuHelper.onItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    /** Interstitial gate; no ad network is bundled, so no ad is ever loaded. */
    static class AdHelper extends InterstitialHelperBase {

        boolean isEnabled(Context context, String placement) {
            return enabled && !"none".equals(placement);
        }

        @Override
        protected int getAdState() {
            return AdState.ON_CLOSE_OR_FAIL;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }
    }
}
