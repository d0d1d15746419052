/*
 * Reads the sublink resource and turns it into a market URI plus a web fallback, chosen by which
 * store AppUtils reports, then passes both to AppUtils.openMarket.
 */
package com.mivorio.dev703525.app760792;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Opens the configured store page in the app market this build targets.
 *
 */

public class Market234449 {
    /**
     * Opens the store link for the configured sublink.
     * @param context The context used to open the link.
     */
    public void runIntent(Context context) {

        Resources resources = context.getApplicationContext().getResources();
        String sublink = resources.getString(R.string.Market234449_sublink);

        if (AppUtils.isAmazonMarket()) {
            String productID = AppUtils.getProductId(sublink);
            // With no product ID in the sublink there is nothing to open, so the user gets a toast
            // instead.
            if (productID.length() > 0) {
                String marketUri = "amzn://apps/" + productID;
                String pageUri = "http://www.amazon.com/gp/mas/dl/" + productID;
                AppUtils.openMarket(context, marketUri, pageUri);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (AppUtils.isAlternateMarket()) {
            String uri = AppUtils.getAlternateMarketUri(context, sublink);
            // The alternate store gives one URI, used both as the market link and as the fallback;
            // an empty or null URI opens nothing.
            if (uri != null && !uri.equals("")) {
                AppUtils.openMarket(context, uri, uri);
            }
        } else {
            String marketUri = "market://" + sublink;
            String pageUri;
            // Sublinks starting with "details?" or "developer?" go under the apps path of the
            // store site, "dev?" goes under the same path over https, and anything else goes under
            // the store root.
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                pageUri = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                pageUri = "https://play.google.com/store/apps/" + sublink;
            } else {
                pageUri = "http://play.google.com/store/" + sublink;
            }
            AppUtils.openMarket(context, marketUri, pageUri);
        }
    }
}
