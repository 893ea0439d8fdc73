// Stand-in for the ad SDK's interstitial (not rebuilt): a load succeeds when online; show() shows a
// plain full-screen dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.utils.CommonUtils;

public class InterstitialAd {
    public interface Listener {
        void onLoaded(boolean success);
    }

    private final Context context;
    private final Listener listener;
    private boolean loaded;

    public InterstitialAd(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Ad");
        dialog.setContentView(text);
        dialog.show();
    }

    /** Load for an ad unit; the result comes later on the main thread. */
    public void loadAd(String adUnitId) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loaded = CommonUtils.isNetworkAvailable(context);
                listener.onLoaded(loaded);
            }
        });
    }
}
