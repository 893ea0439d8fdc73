package com.obralix.email2018.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.h;

public class AdsHelper {
    public interface AdsListener {
        void onAdLoaded();

        void onAdFailed();
    }

    /**
     * Creates the interstitial and starts its first load; the listener hears how it went.
     */
    public static h createInterstitial(Activity activity, final AdsListener listener) {
        h ad = new h(activity, new h.Listener() {
            @Override
            public void onLoaded(boolean success) {
                if (success) listener.onAdLoaded();
                else listener.onAdFailed();
            }
        });
        ad.a(AdsConstant.ADMOB_INTERSTITIAL_ID);
        return ad;
    }

    public static void loadBanner(Activity activity, FrameLayout frame) {
        frame.removeAllViews();
        frame.addView(new AdView(activity));
    }
}
