// Stand-in for the ad SDK's interstitial (com.google.android.gms.ads.h, not rebuilt): a load succeeds
// when online; b() shows a plain full-screen dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.utils.CommonUtils;

public class h {
    public interface Listener {
        void onLoaded(boolean success);
    }

    private final Context context;
    private final Listener listener;
    private boolean loaded;

    public h(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Show. */
    public void b() {
        if (!loaded) return;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Ad");
        dialog.setContentView(text);
        dialog.show();
    }

    /** Load for an ad unit; the result comes later on the main thread. */
    public void a(String adUnitId) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loaded = CommonUtils.isNetworkAvailable(context);
                listener.onLoaded(loaded);
            }
        });
    }
}
