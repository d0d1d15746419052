/*
 * Base for interstitial ad helpers. Subclasses load and show the ad and report, through
 * getAdState, when a caller's follow-up action should run. showInterstitial stores that action and
 * runs it at once for BEFORE_SHOW, AFTER_SHOW, or when no ad is loaded; otherwise onAdClosed runs
 * it for ON_CLOSE and ON_CLOSE_OR_FAIL, and onAdFailed runs it for ON_CLOSE_OR_FAIL. Every one of
 * these paths tells AdManager.onInterstitialDone. Static helpers pick and persist a random event
 * count, and static audio fields are shared by all helpers.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialHelperBase {

    static Context appContext;

    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;
    static AudioItem pendingAudioItem;

    /**
     * Runs at most once: runPendingAction clears it after running, and each showInterstitial call
     * replaces it.
     */
    private Runnable pendingAction;

    boolean enabled = true;

    protected abstract int getAdState();

    /**
     * nextInt(3) yields 0 to 2, so the count is 2, 3 or 4; it is stored before being returned.
     */
    static int randomizeEventCount(Context context) {
        Random random = new Random();
        int eventCount = 2 + random.nextInt(3);
        saveEventCount(context, eventCount);
        return eventCount;
    }

    protected void onAdDismissed() {
    }

    static void saveEventCount(Context context, int count) {
        // Private preferences file; apply writes in the background, so a read right after sees the
        // new value in memory.
        SharedPreferences preferences = context.getSharedPreferences(
                "com.mivorio.dev703525.app760792.interstitial", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("interstitialAdEventCount", count);
        editor.apply();
    }

    /**
     * For a matching broadcast whose state extra names Paused, while audioPaused is set, keeps the
     * item extra in pendingAudioItem and clears audioPaused. Enum valueOf throws for a name that
     * is not a constant, including null.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String stateName = intent.getStringExtra("");
                    switch (PlaybackStates.PlaybackState.valueOf(stateName)) {
                        case Paused:
                            if (audioPaused) {
                                pendingAudioItem = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    protected abstract boolean isReady();

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    /**
     * ON_CLOSE_OR_FAIL runs the action on close too, so both close states proceed here.
     */
    protected final void onAdClosed() {
        if (getAdState() == AdState.ON_CLOSE || getAdState() == AdState.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    protected final void onAdFailed() {
        if (getAdState() == AdState.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdManager.onInterstitialDone();
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Does not show the ad itself; it returns whether one is loaded. With BEFORE_SHOW the action
     * runs first, so the later run finds nothing pending.
     */
    public final boolean showInterstitial(Runnable postAction) {
        pendingAction = postAction;
        if (getAdState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }
        boolean isLoaded = isLoaded();
        if (!isLoaded || getAdState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }
        return isLoaded;
    }

    protected abstract boolean showAd(Activity activity);
}
