package com.yz.ad.core;

import android.content.Context;
import android.view.ViewGroup;

import com.yz.ad.core.data.LoadedAd;
import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.CachedAd;
import com.yz.ad.core.model.RewardVideoAd;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's ad SDK: fills an id at once unless it is set to have no fill, and tells
 * the listener on the main thread. Slot 15 fills with a reward video, other ids with a plain ad.
 */
public class AdLoader {
    /** Setting: ids that get no fill. */
    public static final Set<Integer> NO_FILL = ConcurrentHashMap.newKeySet();
    public static final int ERROR_NO_FILL = 3;

    private final int adId;
    private AdListener listener;

    public AdLoader(Context context, int adId) {
        this.adId = adId;
    }

    /** The stand-in answers at once, so no load times out. */
    public void setTimeout(long millis) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final AdListener callback = listener;
        LoadedAd.post(() -> {
            if (NO_FILL.contains(adId)) {
                callback.onAdFailed(ERROR_NO_FILL);
                return;
            }
            LoadedAd ad = adId == 15 ? new RewardVideoAd(callback) : new LoadedAd(callback);
            AdCache.getInstance().put(adId, new CachedAd(ad));
            callback.onAdLoaded(ad);
        });
    }

    /**
     * Shows the ad loaded for this id; false when there is none.
     */
    public boolean show(ViewGroup container) {
        CachedAd cached = AdCache.getInstance().getLoadedAd(adId);
        if (cached == null) {
            return false;
        }
        boolean shown = cached.ad.show(container);
        AdCache.getInstance().recycle(adId, cached);
        return shown;
    }
}
