package com.mivorio.dev703525.app760792;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class AppUtils {
    enum Market { GOOGLE_PLAY, AMAZON, ALTERNATE }

    /** The store this build targets: a build setting. */
    static Market market = Market.GOOGLE_PLAY;

    /** Builds without the set-as-wallpaper actions set this. */
    static boolean wallpaperDisabled = false;

    private AppUtils() {
    }

    static boolean isWallpaperDisabled() {
        return wallpaperDisabled;
    }

    static boolean isAmazonMarket() {
        return market == Market.AMAZON;
    }

    static boolean isAlternateMarket() {
        return market == Market.ALTERNATE;
    }

    /** The id in "details?id=…", "" when the sublink has none. */
    static String getProductId(String sublink) {
        String id = Uri.parse("store://" + sublink).getQueryParameter("id");
        return sublink.startsWith("details?") && id != null ? id : "";
    }

    /** The alternate store's page of the sublink's product, "" without one. */
    static String getAlternateMarketUri(Context context, String sublink) {
        String productId = getProductId(sublink);
        return productId.length() > 0 ? "appmarket://details?id=" + productId : "";
    }

    /** Opens the store app's URI, else the web page, else says that neither opens. */
    static void openMarket(Context context, String marketUri, String pageUri) {
        for (String uri : new String[] { marketUri, pageUri }) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (ActivityNotFoundException e) {
                // try the next
            }
        }
        Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
    }

    /** A chooser sharing the app's store page. */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.Gallery133280_activity_title));
        intent.putExtra(Intent.EXTRA_TEXT,
                "http://play.google.com/store/apps/" + context.getString(R.string.Market234449_sublink));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
