// Stand-in for the ad SDK's banner view (not rebuilt): a plain placeholder strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
    }
}
