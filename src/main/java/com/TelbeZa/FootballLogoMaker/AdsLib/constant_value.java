/*
 * Holds ad unit identifiers as public static fields that are not final, so any code may reassign
 * them at runtime; FbInterstitialAd reads int_admob when it requests an interstitial.
 */
package com.TelbeZa.FootballLogoMaker.AdsLib;

public class constant_value {
    static public String fb_mainBanner = "";
    static public String fb_saveBanner = "";
    static public String fb_shareBanner = "";
    static public String fb_designBanner = "";
    static public String fb_rectangle = "";
    static public String fb_interstitial = "";
    static public String fb_interstitial_logo = "";
//ADMOBS

    static public String app_id_admob = "";
    static public String bnr_admob = "";
    static public String int_admob = "";
    static public String open_admob = "";
    static public String native_admob ="YOUR_ADMOB_NATIVE_AD_UNIT_ID";
}
