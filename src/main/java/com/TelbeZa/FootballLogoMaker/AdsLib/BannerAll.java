package com.TelbeZa.FootballLogoMaker.AdsLib;

import androidx.appcompat.app.AppCompatActivity;

import com.TelbeZa.FootballLogoMaker.R;

/**
 * A large banner (100dp) in the activity's large ad container, or at the bottom of its content.
 */
public class BannerAll {

    public BannerAll(AppCompatActivity context) {
        new AdmobAdsConfiguration(context).addBanner(R.id.adContainerl, 100);
    }
}
