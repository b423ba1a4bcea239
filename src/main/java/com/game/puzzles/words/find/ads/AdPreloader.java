/*
 * Process-wide singleton that holds the ids served by a shared preloaded ad and loads that ad
 * under id 15. AdManager calls preloadRewardedAd from loadAd. It calls setCallbackId after
 * successfully showing a cached ad, so rewards and closes from the shared ad reach Unity under the
 * id that last showed it. The first context passed to getInstance is kept for every later load.
 */
package com.game.puzzles.words.find.ads;

import android.content.Context;

import com.game.puzzles.words.find.adbridge.UnityAdBridge;
import com.yz.ad.core.AdCache;
import com.yz.ad.core.AdLoader;
import com.yz.ad.core.data.LoadedAd;
import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdPreloader {
    private static AdPreloader instance;

    private Context context;
    /**
     * Holds ids 1, 4, 3, 6, 101 and 100, set in the constructor; isPreloadType checks membership
     * in this list.
     */
    private List<Integer> preloadTypes;
    /**
     * Last id set by setCallbackId; 0 until the first call.
     */
    private int callbackId;

    /**
     * Set just before load() and cleared in onAdLoaded, onAdReady and onAdFailed, so a repeat call
     * returns early while a load is outstanding.
     */
    private boolean adLoading;
    private static final Object lock = new Object();

    private AdPreloader(Context context) {
        this.context = context;
        preloadTypes = new ArrayList<>();
        preloadTypes.add(1);
        preloadTypes.add(4);
        preloadTypes.add(3);
        preloadTypes.add(6);
        preloadTypes.add(101);
        preloadTypes.add(100);
    }
    /**
     * Creation happens at most once under lock, and the context argument of any later call is
     * ignored.
     */
    public static AdPreloader getInstance(Context context) {
        synchronized (lock) {
            if (instance != null) {
                return instance;
            }
            instance = new AdPreloader(context);
        }
        return instance;
    }

    public void setCallbackId(int adType) {
        this.callbackId = adType;
    }

    // preloads the shared rewarded ad in slot 15
    public void preloadRewardedAd(final int adType) {
        if(adLoading) {
            return;
        }
        // Nothing to load when AdCache already holds a loaded ad for id 15.
        if(AdCache.getInstance().getLoadedAd(15) != null) {
            return;
        }
        AdLoader adRequest = new AdLoader(context, 15);
        adRequest.setTimeout(30000L);
        adRequest.setListener(new AdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onRewarded() {
                UnityAdBridge.onAdRewarded(callbackId);
            }

            @Override
            public void onAdClosed() {
                UnityAdBridge.onAdClosed(callbackId);
            }

            @Override
            public void onAdClicked(LoadedAd ad) {
            }

            @Override
            public void onAdLoaded(LoadedAd ad) {
                adLoading = false;
                // When this call's id is a preload id, Unity gets OnAdLoaded for all six listed
                // ids; a call for 4 also reports 1, 3, 6, 101 and 100.
                if(AdPreloader.this.isPreloadType(adType)) {
                    for (Integer id : preloadTypes) {
                        UnityAdBridge.onAdLoaded(id);
                    }
                }
            }

            @Override
            public void onAdReady(AdInfo ad) {
                adLoading = false;
            }

            @Override
            public void onAdFailed(int errCode) {
                adLoading = false;
            }

            @Override
            public void onAdEvent(int type, String key, String value) {

            }

            @Override
            public void onAdExtra(LoadedAd ad, int errorCode, JSONObject errorExtra) {

            }
        });
        // Set before load() so that a callback fired during that call leaves the flag false, not
        // stuck true.
        adLoading = true;
        adRequest.load();
    }

    public boolean isPreloadType(int adType) {
        if (preloadTypes != null) {
            return preloadTypes.contains(adType);
        }
        return false;
    }
}
