package com.TelbeZa.FootballLogoMaker.AdsLib;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads AdMob banners for one activity: into an AdView from its layout, or into a new AdView put
 * in one of its containers.
 */
public class AdmobAdsConfiguration {
    private Activity activity;

    public AdmobAdsConfiguration(Activity activity) {
        this.activity = activity;
    }

    public void loadBannerAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Puts a new banner of the given height into the container with that id, or at the bottom of
     * the activity's content when the layout has no such container, and loads it.
     */
    AdView addBanner(int containerId, int heightDp) {
        AdView adView = new AdView(activity);
        int height = Math.round(heightDp * activity.getResources().getDisplayMetrics().density);
        View container = activity.findViewById(containerId);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
            ((ViewGroup) container).addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(adView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        loadBannerAd(adView);
        return adView;
    }
}
