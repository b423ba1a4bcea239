/*
 * Two-way link between Unity and AdManager. loadAd and showAd are queued onto the activity's UI
 * thread, and the query methods answer synchronously on the caller's thread. The on* methods send
 * the ad id, as a string, to the Unity object AdBridge with UnitySendMessage. Queued calls are
 * dropped when no activity is set.
 */
package com.game.puzzles.words.find.adbridge;

import com.game.puzzles.words.find.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {

    public static void loadAd(final int adId) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.loadAd(adId);
            }
        });
    }

    public static void showAd(final int adId) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The boolean from AdManager.showAd is discarded; Unity learns the outcome from
                // the on* callbacks.
                AdManager.showAd(adId);
            }
        });
    }

    public static boolean isAdLoaded(int adId) {
        return AdManager.isAdLoaded(adId);
    }

    public static boolean isAdLoadedWhenShow(int adId) {
        return AdManager.isAdLoadedWhenShow(adId);
    }

    public static boolean isLoadAdOnVideoClose(int adId) {
        return AdManager.isLoadAdOnVideoClose(adId);
    }

    public static void onAdFailure(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(adId));
    }

    public static void onAdLoaded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(adId));
    }

    public static void onAdRewarded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(adId));
    }

    /**
     * The only callback here that also records an analytics event.
     */
    public static void onAdClicked(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(adId));
        UnityPlayerActivity.logEvent("ad_clicked");
    }

    public static void onAdClosed(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(adId));
    }



    public static void logMsg(String msg) {
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Exceptions thrown by the task are caught and printed on the UI thread, so a failing ad call
     * does not escape into the activity. A null sPlayerActivity drops the task without running it.
     */
    private static void runSafelyOnUiThread(final Runnable runnable) {
        if (UnityPlayerActivity.sPlayerActivity == null) {
            return;
        }
        UnityPlayerActivity.sPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
