/*
 * Gives an activity one entry point for ads: each constructor creates one FbInterstitialAd kept
 * for the object's life, so load and show calls share its cached ad, while each banner method
 * constructs a new banner object per call.
 */
package com.TelbeZa.FootballLogoMaker.AdsLib;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class AdsHelper {
    private AppCompatActivity context;
    private ImageView imageView;
    private FbInterstitialAd fbLibInterstitialAd;

    public AdsHelper(AppCompatActivity context,ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        fbLibInterstitialAd = new FbInterstitialAd(context);

    }
    /**
     * Leaves imageView null, so showBannerRec then hands BannerRec a null view.
     */
    public AdsHelper(AppCompatActivity context){
        this.context = context;
        fbLibInterstitialAd = new FbInterstitialAd(context);

    }

    public void showLargeBanner(){
        new BannerAll(context);
    }
    public void showBannerRec(){
        new BannerRec(context,this.imageView);
    }

    public void showBannerSmall(){
        new BannerSmallAll(context);
    }

    public void loadFbInterstitialAd(){
        fbLibInterstitialAd.loadAd();
    }
    public void showFbInterstitialAd(){
        fbLibInterstitialAd.showLoadedInterstitial();
    }
}
