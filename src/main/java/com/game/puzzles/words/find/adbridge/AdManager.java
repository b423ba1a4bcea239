/*
 * Routes ad requests from Unity to one of two loaders and reports the results back through
 * UnityAdBridge. Ids for which isMediationType holds go through UnifiedAdLoader and all other ids
 * go through AdLoader. Ids that AdPreloader lists also start a shared preload, and showAd can
 * later draw on that preload from AdCache. The static loadingIds set is shared by loadAd and every
 * listener callback: an id is added when its request starts and removed on loaded, ready or
 * failed, so repeat loads for that id are ignored in between. Every public method except
 * isLoadAdOnVideoClose and isMediationType returns early or false when AppUtils.isAdEnabled is
 * false.
 */
package com.game.puzzles.words.find.adbridge;

import android.content.Context;

import com.game.puzzles.words.find.MyApplication;
import com.game.puzzles.words.find.UnityPlayerActivity;
import com.game.puzzles.words.find.ads.AdPreloader;
import com.yz.ad.core.AdCache;
import com.yz.ad.core.AdLoader;
import com.yz.ad.core.data.LoadedAd;
import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.AdInfo;
import com.yz.ad.core.model.CachedAd;
import com.yz.ad.core.model.RewardVideoAd;
import com.yz.ad.mediation.MediationAds;
import com.yz.ad.mediation.MediationCache;
import com.yz.ad.unified.UnifiedAdLoader;
import com.yz.base.utils.AppUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class AdManager {
    /**
     * Ids with a request in flight. The synchronized block in loadAd makes its contains-then-add
     * atomic among loadAd calls, and the CopyOnWriteArraySet lets listener callbacks remove ids
     * without taking that lock.
     */
    private static Set<Integer> loadingIds = new CopyOnWriteArraySet<Integer>();

    public static void loadAd(final int adId) {
        if(!AppUtils.isAdEnabled(getContext())) {
            return;
        }
        // The check, the load and the add all run under the set's lock, so two concurrent calls
        // for the same id cannot both start a request.
        synchronized (loadingIds) {
            if (loadingIds.contains(adId)) {
                return;
            }
            if(isMediationType(adId)) {
                loadDirect(adId);
            }else {
                final AdLoader adRequest = new AdLoader(getContext(), adId);
                // 30000 ms, so the request gives up after 30 seconds.
                adRequest.setTimeout(30000L);
                adRequest.setListener(new AdListener() {
                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onRewarded() {
                        UnityAdBridge.onAdRewarded(adId);
                    }

                    @Override
                    public void onAdClosed() {
                        UnityAdBridge.onAdClosed(adId);
                    }

                    @Override
                    public void onAdClicked(LoadedAd ad) {
                        UnityAdBridge.onAdClicked(adId);
                    }

                    // Clearing the id here lets the next loadAd for it start a fresh request.
                    @Override
                    public void onAdLoaded(LoadedAd ad) {
                        UnityAdBridge.onAdLoaded(adId);
                        loadingIds.remove(adId);
                    }

                    @Override
                    public void onAdReady(AdInfo ad) {
                        UnityAdBridge.onAdLoaded(adId);
                        loadingIds.remove(adId);
                    }

                    @Override
                    public void onAdFailed(int errCode) {
                        // a preloaded ad may still be available for this id
                        if (AdPreloader.getInstance(AdManager.getContext()).isPreloadType(adId)
                                && AdCache.getInstance().getPreloadedAd(adId) != null) {
                            // Unity sees a loaded ad instead of a failure, because showAd takes
                            // the showCached path for non-mediation preload ids.
                            UnityAdBridge.onAdLoaded(adId);
                        } else {
                            UnityAdBridge.onAdFailure(adId);
                        }
                        loadingIds.remove(adId);
                    }

                    @Override
                    public void onAdEvent(int type, String key, String value) {

                    }

                    @Override
                    public void onAdExtra(LoadedAd ad, int errorCode, JSONObject errorExtra) {

                    }
                });
                adRequest.load();
                // Marks the id as busy, so repeat calls return at the contains check until a
                // callback removes it.
                loadingIds.add(adId);
            }
            // Runs after either branch, so preload ids start the shared preload on every accepted
            // call; preloadRewardedAd returns at once when a preload is running or already cached.
            if (AdPreloader.getInstance(getContext()).isPreloadType(adId)) {
                AdPreloader.getInstance(getContext()).preloadRewardedAd(adId);
            }
        }
    }

    /**
     * Mediation counterpart of the AdLoader branch, called only from loadAd while it holds the
     * lock on loadingIds. Here onAdLoaded only clears the id and Unity hears about availability
     * from onAdReady. A failure is reported as a failure without checking AdCache.
     */
    private static void loadDirect(final int adId) {
        final UnifiedAdLoader adRequest = new UnifiedAdLoader(getContext(), adId);
        adRequest.setListener(new AdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onRewarded() {
                UnityAdBridge.onAdRewarded(adId);
            }

            @Override
            public void onAdClosed() {
                UnityAdBridge.onAdClosed(adId);
            }

            @Override
            public void onAdClicked(LoadedAd ad) {
                UnityAdBridge.onAdClicked(adId);
            }

            @Override
            public void onAdLoaded(LoadedAd ad) {
                loadingIds.remove(adId);
            }

            @Override
            public void onAdReady(AdInfo ad) {
                UnityAdBridge.onAdLoaded(adId);
                loadingIds.remove(adId);
            }

            @Override
            public void onAdFailed(int errCode) {
                UnityAdBridge.onAdFailure(adId);
                loadingIds.remove(adId);
            }

            @Override
            public void onAdEvent(int type, String key, String value) {

            }

            @Override
            public void onAdExtra(LoadedAd ad, int errorCode, JSONObject errorExtra) {

            }
        });
        adRequest.load();
        loadingIds.add(adId);

    }

    /**
     * Picks a display path by id. Mediation ids in AdPreloader's list go to the floor-price
     * comparison, other mediation ids show through UnifiedAdLoader, other preload ids use the
     * cached ad, and every remaining id shows through AdLoader. Returns whether an ad was shown,
     * and each path logs ad_impression on success.
     */
    public static boolean showAd(final int adId) {
        if(!AppUtils.isAdEnabled(getContext())) {
            return false;
        }
        if(isMediationType(adId)) {
            if(AdPreloader.getInstance(getContext()).isPreloadType(adId)) {
                return showWithFloor(adId);
            }
            boolean res = new UnifiedAdLoader(getContext(), adId).show();
            if(res) {
                UnityPlayerActivity.logEvent("ad_impression");
            }
            return res;
        }
        if (AdPreloader.getInstance(getContext()).isPreloadType(adId)) {
            return showCached(adId);
        }
        boolean isShowAd = new AdLoader(getContext(), adId).show(null);
        if (isShowAd) {
            UnityPlayerActivity.logEvent("ad_impression");
        }
        return isShowAd;
    }

    /**
     * Shows the AdCache entry for this id if it holds an ad. Setting the callback id makes
     * AdPreloader's listener report rewards and closes under this id. The entry goes back to
     * AdCache.recycle, under id 15 for a RewardVideoAd and under adId otherwise, whether or not
     * the show succeeded. Returns false with no side effects when nothing is cached.
     */
    private static boolean showCached(int adId) {
        CachedAd ad = AdCache.getInstance().getPreloadedAd(adId);
        boolean res = false;
        if (ad != null && ad.ad != null) {
            res = ad.ad.show(null);
            if (res) {
                AdPreloader.getInstance(getContext()).setCallbackId(adId);
                UnityPlayerActivity.logEvent("ad_impression");
            }
            if(ad.ad instanceof RewardVideoAd) {
                AdCache.getInstance().recycle(15, ad);
            } else {
                AdCache.getInstance().recycle(adId, ad);
            }
        }
        return res;
    }

    // shows the preloaded ad only if it pays more than the mediation floor price
    private static boolean showWithFloor(int adId) {
        double minPrice = MediationAds.getFloorPrice(adId);
        CachedAd ad = AdCache.getInstance().getPreloadedAd(adId);
        boolean res = false;
        // Example: with a floor of 0.5, no cached ad or a cached price of 0.5 or less goes to
        // MediationAds.show, while a cached price of 0.6 is shown directly; a tie goes to
        // mediation.
        if (ad == null || minPrice >= ad.price) {
            res = MediationAds.show(adId);
            if(res) {
                UnityPlayerActivity.logEvent("ad_impression");
            }
        } else {
            // A cached entry whose ad is null returns false here without falling back to
            // mediation.
            if (ad.ad != null) {
                res = ad.ad.show(null);
                if(res) {
                    AdPreloader.getInstance(getContext()).setCallbackId(adId);
                    UnityPlayerActivity.logEvent("ad_impression");
                }
                if(ad.ad instanceof RewardVideoAd) {
                    AdCache.getInstance().recycle(15, ad);
                } else {
                    AdCache.getInstance().recycle(adId, ad);
                }
            }
        }
        return res;
    }

    /**
     * A mediation id returns true when MediationCache has an entry. Otherwise, and for every other
     * id, id 4 is checked against AdCache's preloaded ads and all other ids against its loaded
     * ads.
     */
    public static boolean isAdLoaded(final int adId) {
        if(!AppUtils.isAdEnabled(getContext())) {
            return false;
        }
        if (isMediationType(adId)){
            if(MediationCache.get(adId) != null) {
                return true;
            }
        }

        if(adId == 4){
            return AdCache.getInstance().getPreloadedAd(adId) != null ;
        }
        return AdCache.getInstance().getLoadedAd(adId) != null ;
    }

    /**
     * Same as isAdLoaded, except that every id AdPreloader lists is checked against the preloaded
     * ads, which is where showAd looks for them.
     */
    public static boolean isAdLoadedWhenShow(int adId) {
        if(!AppUtils.isAdEnabled(getContext())) {
            return false;
        }
        if (isMediationType(adId)){
            if(MediationCache.get(adId) != null) {
                return true;
            }
        }

        if (AdPreloader.getInstance(getContext()).isPreloadType(adId)) {
            return AdCache.getInstance().getPreloadedAd(adId) != null ;
        }
        return AdCache.getInstance().getLoadedAd(adId) != null ;
    }

    private static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    /**
     * False for ids 1 and 3 only, true for every other id.
     */
    public static boolean isLoadAdOnVideoClose(int adId) {
        if (adId == 1 || adId == 3) {
            return false;
        }
        return true;
    }


    /**
     * Ids 1, 2, 3, 4, 6, 100 and 101 take the mediation paths in loadAd, showAd and both loaded
     * checks; any other id takes the non-mediation paths.
     */
    public static boolean isMediationType(int adId){
        return adId == 2 || adId == 1 || adId == 4 || adId == 3 || adId == 6 || adId == 100 || adId == 101;
    }
}
