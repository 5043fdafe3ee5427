package com.TelbeZa.FootballLogoMaker.AdsLib;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.TelbeZa.FootballLogoMaker.R;

/**
 * A medium rectangle (250dp) in the activity's rectangle frame, or at the bottom of its content.
 * The image view is the placeholder shown before an ad; it is hidden once the ad is in place.
 */
public class BannerRec {

    public BannerRec(AppCompatActivity context, ImageView imageView) {
        new AdmobAdsConfiguration(context).addBanner(R.id.recFrame, 250);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }
}
