// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads, not served here):
// events of a full-screen ad; the app overrides the ones it wants.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
