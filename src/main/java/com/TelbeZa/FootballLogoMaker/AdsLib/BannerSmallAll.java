package com.TelbeZa.FootballLogoMaker.AdsLib;

import androidx.appcompat.app.AppCompatActivity;

import com.TelbeZa.FootballLogoMaker.R;

/**
 * A standard banner (50dp) in the activity's small ad container, or at the bottom of its content.
 */
public class BannerSmallAll {

    public BannerSmallAll(AppCompatActivity context) {
        new AdmobAdsConfiguration(context).addBanner(R.id.adContainerf, 50);
    }
}
