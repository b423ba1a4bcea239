package com.yz.ad.mediation;

import com.yz.ad.core.data.LoadedAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's ad SDK: mediation floor prices and shows.
 */
public class MediationAds {
    /** Setting: floor prices by id; an id not named has floor 0. */
    public static final Map<Integer, Double> FLOOR_PRICES = new ConcurrentHashMap<>();

    public static double getFloorPrice(int adId) {
        return FLOOR_PRICES.getOrDefault(adId, 0.0);
    }

    /**
     * Shows the mediation ad loaded for this id, once; false when there is none.
     */
    public static boolean show(int adId) {
        LoadedAd ad = MediationCache.remove(adId);
        return ad != null && ad.show(null);
    }
}
