/*
 * Static helpers that create ads: an interstitial whose load result is relayed to an AdsListener,
 * and a banner placed into a given frame.
 */
package com.obralix.email2018.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {
    public interface AdsListener {
        void onAdLoaded();

        void onAdFailed();
    }

    /**
     * Creates the interstitial and starts its first load; the listener hears how it went.
     */
    public static InterstitialAd createInterstitial(Activity activity, final AdsListener listener) {
        InterstitialAd ad = new InterstitialAd(activity, new InterstitialAd.Listener() {
            @Override
            public void onLoaded(boolean success) {
                // listener is used without a null check, so callers must supply one.
                if (success) listener.onAdLoaded();
                else listener.onAdFailed();
            }
        });
        ad.loadAd(AdsConstant.ADMOB_INTERSTITIAL_ID);
        return ad;
    }

    public static void loadBanner(Activity activity, FrameLayout frame) {
        // Clearing the frame first stops repeated calls from stacking banners.
        frame.removeAllViews();
        frame.addView(new AdView(activity));
    }
}
