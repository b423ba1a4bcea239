package com.yz.ad.unified;

import android.content.Context;

import com.yz.ad.core.AdLoader;
import com.yz.ad.core.data.LoadedAd;
import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.AdInfo;
import com.yz.ad.mediation.MediationAds;
import com.yz.ad.mediation.MediationCache;

/**
 * Stand-in for the maker's ad SDK: loads a mediation id into MediationCache (loaded, then ready, on
 * the main thread) unless AdLoader.NO_FILL names it, and shows it through MediationAds.
 */
public class UnifiedAdLoader {
    private final int adId;
    private AdListener listener;

    public UnifiedAdLoader(Context context, int adId) {
        this.adId = adId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final AdListener callback = listener;
        LoadedAd.post(() -> {
            if (AdLoader.NO_FILL.contains(adId)) {
                callback.onAdFailed(AdLoader.ERROR_NO_FILL);
                return;
            }
            LoadedAd ad = new LoadedAd(callback);
            MediationCache.put(adId, ad);
            callback.onAdLoaded(ad);
            callback.onAdReady(new AdInfo());
        });
    }

    public boolean show() {
        return MediationAds.show(adId);
    }
}
