/*
 * Robolectric tests of UnityAdBridge, the ad calls made from the Unity side. Each test launches
 * UnityPlayerActivity, empties the recorded UnityPlayer messages and Firebase events, calls loadAd
 * or showAd, and idles the main looper so queued callbacks run. It then checks the
 * "AdBridge.On..." messages, the ad_impression and ad_clicked events and the loaded flags. Static
 * switches such as AdLoader.NO_FILL, LoadedAd.clickOnShow and AppUtils.adEnabled are reset in
 * finally blocks so a failing assertion does not leak into later tests.
 */
package com.game.puzzles.words.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.puzzles.words.find.adbridge.UnityAdBridge;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.yz.ad.core.AdCache;
import com.yz.ad.core.AdLoader;
import com.yz.ad.core.data.LoadedAd;
import com.yz.ad.mediation.MediationAds;
import com.yz.base.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void startGame() {
        // setup() runs the activity through create and resume, so MyApplication and the activity
        // exist before any bridge call.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayer.messages.clear();
        FirebaseAnalytics.events.clear();
    }

    /**
     * Load and show results are delivered on the main looper, so nothing is recorded until it is
     * idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long count(String message) {
        return Collections.frequency(UnityPlayer.messages, message);
    }

    private static long events(String name) {
        return FirebaseAnalytics.events.stream().filter(e -> e.first.equals(name)).count();
    }

    @Test
    public void mediationIdLoadsAndShows() {
        UnityAdBridge.loadAd(2);
        idle();
        assertEquals(1, count("AdBridge.OnAdLoaded(2)"));
        assertTrue(UnityAdBridge.isAdLoaded(2));
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(2));

        UnityAdBridge.showAd(2);
        idle();
        assertEquals(1, count("AdBridge.OnAdClosed(2)"));
        assertEquals(1, events("ad_impression"));
        // A shown ad is used up: id 2 no longer counts as loaded after its close.
        assertFalse(UnityAdBridge.isAdLoaded(2));
    }

    @Test
    public void plainIdLoadsOnceWhileInFlightAndReportsClicks() {
        UnityAdBridge.loadAd(5);
        // The second request arrives while the first is still pending and adds no load, so only
        // one OnAdLoaded(5) arrives.
        UnityAdBridge.loadAd(5);
        idle();
        assertEquals(1, count("AdBridge.OnAdLoaded(5)"));
        assertTrue(UnityAdBridge.isAdLoaded(5));

        LoadedAd.clickOnShow = true;
        try {
            UnityAdBridge.showAd(5);
            idle();
        } finally {
            LoadedAd.clickOnShow = false;
        }
        assertEquals(Arrays.asList("AdBridge.OnAdLoaded(5)", "AdBridge.OnAdClicked(5)", "AdBridge.OnAdClosed(5)"),
                UnityPlayer.messages);
        assertEquals(1, events("ad_clicked"));
        assertEquals(1, events("ad_impression"));
        assertFalse(UnityAdBridge.isAdLoaded(5));

        // Nothing is loaded for id 5 now, so this show adds no impression and the count stays at
        // 1.
        UnityAdBridge.showAd(5);
        idle();
        assertEquals(1, events("ad_impression"));
    }

    @Test
    public void noFillReportsFailure() {
        AdLoader.NO_FILL.addAll(Arrays.asList(7, 2));
        try {
            UnityAdBridge.loadAd(7);
            UnityAdBridge.loadAd(2);
            idle();
        } finally {
            AdLoader.NO_FILL.clear();
        }
        assertTrue(UnityPlayer.messages.contains("AdBridge.OnAdFailure(7)"));
        assertTrue(UnityPlayer.messages.contains("AdBridge.OnAdFailure(2)"));
        assertFalse(UnityAdBridge.isAdLoaded(7));
    }

    @Test
    public void preloadIdFillsSharedSlotAndShowsAboveTheFloor() {
        UnityAdBridge.loadAd(1);
        idle();
        // One load of id 1 reports loaded for every id in this list.
        for (int id : new int[]{1, 4, 3, 6, 101, 100}) {
            assertTrue(UnityPlayer.messages.contains("AdBridge.OnAdLoaded(" + id + ")"));
        }
        // Id 3 is showable from the preload cache even though isAdLoaded reports false for it.
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(3));
        assertFalse(UnityAdBridge.isAdLoaded(3));
        assertTrue(UnityAdBridge.isAdLoaded(4));

        // the cached reward video pays more than the floor: it shows, its reward goes to id 3
        AdCache.getInstance().getPreloadedAd(3).price = 0.8;
        // The cached price 0.8 beats the floor of 0.5, so the cached ad shows and leaves the
        // cache.
        MediationAds.FLOOR_PRICES.put(3, 0.5);
        UnityPlayer.messages.clear();
        UnityAdBridge.showAd(3);
        idle();
        assertEquals(Arrays.asList("AdBridge.OnAdRewarded(3)", "AdBridge.OnAdClosed(3)"), UnityPlayer.messages);
        assertTrue(AdCache.getInstance().getPreloadedAd(3) == null);

        // an equal price favours mediation: id 1's own mediation ad shows
        UnityAdBridge.loadAd(1);
        idle();
        // At 0.5 against a floor of 0.5 the cached ad does not win, so the mediation ad shows and
        // the cached one stays.
        AdCache.getInstance().getPreloadedAd(1).price = 0.5;
        MediationAds.FLOOR_PRICES.put(1, 0.5);
        UnityPlayer.messages.clear();
        UnityAdBridge.showAd(1);
        idle();
        MediationAds.FLOOR_PRICES.clear();
        assertEquals(Arrays.asList("AdBridge.OnAdClosed(1)"), UnityPlayer.messages);
        assertTrue(AdCache.getInstance().getPreloadedAd(1) != null);
        // One impression from each of the two shows in this test.
        assertEquals(2, events("ad_impression"));
    }

    @Test
    public void adsOffLoadAndShowNothing() {
        UnityAdBridge.loadAd(8);
        idle();
        // While ads are off, id 8 reads as not loaded, and the load of 9 and the show of 8 send
        // nothing; only the earlier OnAdLoaded(8) remains.
        AppUtils.adEnabled = false;
        try {
            assertFalse(UnityAdBridge.isAdLoaded(8));
            UnityAdBridge.loadAd(9);
            UnityAdBridge.showAd(8);
            idle();
        } finally {
            AppUtils.adEnabled = true;
        }
        assertEquals(Arrays.asList("AdBridge.OnAdLoaded(8)"), UnityPlayer.messages);
        assertEquals(0, events("ad_impression"));
    }

    @Test
    public void idsOneAndThreeDoNotReloadOnVideoClose() {
        assertFalse(UnityAdBridge.isLoadAdOnVideoClose(1));
        assertFalse(UnityAdBridge.isLoadAdOnVideoClose(3));
        assertTrue(UnityAdBridge.isLoadAdOnVideoClose(2));
    }
}
