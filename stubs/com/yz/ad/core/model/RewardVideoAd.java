package com.yz.ad.core.model;

import com.yz.ad.core.data.LoadedAd;
import com.yz.ad.core.listener.AdListener;

/**
 * Stand-in for the maker's ad SDK: an ad that rewards the player once it has been watched.
 */
public class RewardVideoAd extends LoadedAd {
    public RewardVideoAd(AdListener listener) {
        super(listener);
    }
}
