/*
 * Identifier that AdsHelper passes when it loads the interstitial.
 */
package com.obralix.email2018.utils;

public class AdsConstant {
    public static final String ADMOB_INTERSTITIAL_ID = "settings_interstitial";
}
