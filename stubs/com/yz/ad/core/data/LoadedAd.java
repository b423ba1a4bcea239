package com.yz.ad.core.data;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.yz.ad.core.listener.AdListener;
import com.yz.ad.core.model.RewardVideoAd;

/**
 * Stand-in for the maker's ad SDK: a filled ad that shows once. The listener that loaded it hears of
 * the show later, on the main thread, as it would once the player has watched and closed the ad.
 */
public class LoadedAd {
    /** Setting: the player clicks every ad shown. */
    public static boolean clickOnShow = false;

    private final AdListener listener;
    private boolean shown;

    public LoadedAd(AdListener listener) {
        this.listener = listener;
    }

    public boolean show(ViewGroup container) {
        if (shown) {
            return false;
        }
        shown = true;
        post(() -> {
            listener.onAdShown();
            if (clickOnShow) {
                listener.onAdClicked(this);
            }
            if (this instanceof RewardVideoAd) {
                listener.onRewarded();
            }
            listener.onAdClosed();
        });
        return true;
    }

    public boolean isShown() {
        return shown;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
