// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads, not served here), an ad
// service with no network: load() with an empty ad unit id fails with a LoadAdError, any other id
// delivers an ad; both on the main thread (posted). show() displays nothing and reports the ad as
// dismissed to its callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static final String DOMAIN = "com.google.android.gms.ads";

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            main.post(() -> loadCallback.onAdFailedToLoad(
                    new LoadAdError(1, "Invalid request: missing ad unit id.", DOMAIN)));
        } else {
            main.post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
