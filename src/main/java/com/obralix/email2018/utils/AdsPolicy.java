/*
 * Allows ads only for users without the paid flag and only while a network is available.
 */
package com.obralix.email2018.utils;

import android.content.Context;

import com.utils.CommonUtils;

public class AdsPolicy {
    public static boolean isNetworkConnected(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }

    public static boolean canShowAds(Context context) {
        return !HtmlUtil.isProUser() && isNetworkConnected(context);
    }
}
