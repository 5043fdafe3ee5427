// Stand-in for Google Mobile Ads' AdView (play-services-ads, not served here), an ad service with
// no network: a banner-sized slot (at least 50dp high) that stays empty until loadAd, which shows
// a plain "Ad" label in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest adRequest) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }
}
