package com.yz.ad.core.model;

import com.yz.ad.core.data.LoadedAd;

/**
 * Stand-in for the maker's ad SDK: a cached ad and the price it pays; tests may set the price.
 */
public class CachedAd {
    public LoadedAd ad;
    public double price;

    public CachedAd(LoadedAd ad) {
        this.ad = ad;
    }
}
