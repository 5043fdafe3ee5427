// Stand-in for Google Mobile Ads' AdRequest (play-services-ads, not served here): an ad request,
// built with AdRequest.Builder().build(). No network.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
