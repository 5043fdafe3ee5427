package com.TelbeZa.FootballLogoMaker.AdsLib;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FbInterstitialAd {
    private AppCompatActivity context;
    private InterstitialAd admobInterstitial;

    public FbInterstitialAd(AppCompatActivity context) {
        this.context = context;
    }

    /**
     * A successful load replaces the cached ad and a failed load clears it, so the cache only ever
     * holds the latest loaded ad or null.
     */
    public void loadAd() {
        loadAdmobAd();
    }
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, constant_value.int_admob, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
                // The content callback is attached as soon as the ad arrives, so dismissal is seen
                // even if the ad is shown much later.
                setAdmobContentCallBack(admobInterstitial);
                Log.e("admob_ad","ad loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobInterstitial = null;
            }
        });
    }

    private void setAdmobContentCallBack(InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                super.onAdFailedToShowFullScreenContent(adError);
                Log.e("admob_ad","content issue : "+ adError);
                loadAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Called when fullscreen content is dismissed.
                //loading new ad after one is dismissed
                Log.e("admob_ad","ad dismissed");
                // Each dismissal starts the next load, so after the first show a fresh ad is
                // normally ready for the next call.
                loadAd();
            }
        });
    }


    /**
     * With no cached ad nothing is shown on this call; it only starts a load, and a later call can
     * show the result. A shown ad is dropped from the cache, as it can be shown only once.
     */
    public void showLoadedInterstitial() {
        if (admobInterstitial != null) {
            admobInterstitial.show(context);
            admobInterstitial = null;
        } else {
            loadAd();
        }
    }
}
