package com.yz.ad.core.listener;

import com.yz.ad.core.data.LoadedAd;
import com.yz.ad.core.model.AdInfo;

import org.json.JSONObject;

/**
 * Stand-in for the maker's ad SDK (an ad service, not rebuilt): the callbacks of a load and a show.
 */
public interface AdListener {
    void onAdShown();

    void onRewarded();

    void onAdClosed();

    void onAdClicked(LoadedAd ad);

    void onAdLoaded(LoadedAd ad);

    void onAdReady(AdInfo ad);

    void onAdFailed(int errCode);

    void onAdEvent(int type, String key, String value);

    void onAdExtra(LoadedAd ad, int errorCode, JSONObject errorExtra);
}
