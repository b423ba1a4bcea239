package com.yz.ad.core;

import com.yz.ad.core.model.CachedAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's ad SDK: the ads that AdLoader filled, by slot. Slot 15 holds the reward
 * video shared by every preload id.
 */
public class AdCache {
    private static final AdCache instance = new AdCache();
    private final Map<Integer, CachedAd> ads = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public CachedAd getLoadedAd(int slot) {
        return ads.get(slot);
    }

    public CachedAd getPreloadedAd(int adId) {
        return ads.get(15);
    }

    void put(int slot, CachedAd ad) {
        ads.put(slot, ad);
    }

    /**
     * A shown ad is spent and leaves its slot; one not shown stays there.
     */
    public void recycle(int slot, CachedAd ad) {
        if (ad.ad.isShown()) {
            ads.remove(slot, ad);
        } else {
            ads.put(slot, ad);
        }
    }
}
