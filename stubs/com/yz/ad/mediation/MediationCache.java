package com.yz.ad.mediation;

import com.yz.ad.core.data.LoadedAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's ad SDK: the mediation ads loaded by UnifiedAdLoader, by id.
 */
public class MediationCache {
    private static final Map<Integer, LoadedAd> ads = new ConcurrentHashMap<>();

    public static LoadedAd get(int adId) {
        return ads.get(adId);
    }

    public static void put(int adId, LoadedAd ad) {
        ads.put(adId, ad);
    }

    static LoadedAd remove(int adId) {
        return ads.remove(adId);
    }
}
