/*
 * Base activity for dashboard screens, whose subclasses choose whether the action bar title is
 * hidden and whether a content banner is shown. onCreate either hides the title or looks up this
 * activity's position in getActivityClassNames, then loads the banner and notifies AdManager. The
 * options menu adds a share item to the inflated dashboard menu. Selections go to the share
 * intent, then OptionsMenuHelper, then the base class, in that order.
 */
package com.mivorio.dev703525.app760792;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {
	private ImageView logoView;

	/**
	 * Stays -1 until a match is found, and always stays -1 when hidesActionBar is true, since the
	 * lookup runs only otherwise.
	 */
	int matchedIndex = -1;

	protected abstract boolean hidesActionBar();

	protected abstract boolean hasContentAd();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.hidesActionBar()) {
			ActionBar actionBar = this.getSupportActionBar();

			if (actionBar != null) {
				actionBar.setDisplayShowTitleEnabled(false);
			}
		}
		else if (this.matchedIndex == -1) {
			// Finds this activity's position in getActivityClassNames, whose entries are class names
			// relative to the package. For example, entry "Foo" in package "a.b" matches
			// "a.b.Foo". With no match the index stays -1, and the search runs again on the next
			// create.
			String[] activityClassNames = this.getActivityClassNames();
			String className = this.getClass().getName();

			String packagePrefix = this.getPackageName() + ".";

			int matchedIndex = -1;
			for (int i = 0, length = activityClassNames.length; i < length; i++) {
				String itemClass = activityClassNames[i];

				if (className.equals(packagePrefix + itemClass)) {
					matchedIndex = i;
					break;
				}
			}

			this.matchedIndex = matchedIndex;
		}

		if (this.hasContentAd()) {
			// Looked up right after super.onCreate, so contentAdLayout has to be in the content
			// view by then to hold the banner.
			LinearLayout contentAdLayout = (LinearLayout)this.findViewById(R.id.contentAdLayout);

			AdManager.loadBanner(this, contentAdLayout, AdPlacement.Location.CONTENT);
		}

		// Runs on every create, whether or not this screen shows a banner.
		AdManager.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();

		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// Added in code after inflation and always shown in the action bar; its id is handled in
		// onOptionsItemSelected.
		MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			item.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this.logoView != null) {
			this.logoView.setImageDrawable(null);
			this.logoView.setBackgroundDrawable(null);

			this.logoView = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
			case R.id.share:
				startActivity(AppUtils.createShareIntent(this));
				break;
			default:
				// Other items go to OptionsMenuHelper first. Only when it returns false does the
				// base class handle the item and decide the result; otherwise true is returned.
				if (!OptionsMenuHelper.onItemSelected(this, item)) {
					result = super.onOptionsItemSelected(item);
				}
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
