package com.TelbeZa.FootballLogoMaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.TelbeZa.FootballLogoMaker.AdsLib.AdmobAdsConfiguration;
import com.google.android.gms.ads.AdView;

/**
 * The launcher: a banner and three buttons, wired in activity_start with android:onClick. Create
 * opens the editor, Templates opens it with the background picker showing, Saved lists the saved
 * work.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        AdmobAdsConfiguration admobAdsConfiguration = new AdmobAdsConfiguration(StartActivity.this);
        AdView adView = findViewById(R.id.adViewStart);
        admobAdsConfiguration.loadBannerAd(adView);
    }

    public void Create(View view) {
        startActivity(new Intent(StartActivity.this, MainActivity.class));
    }

    public void Templates(View view) {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        // MainActivity opens the background picker at once when this extra is true.
        intent.putExtra("showTemplates", true);
        startActivity(intent);
    }

    public void Saved(View view) {
        startActivity(new Intent(StartActivity.this, SavedActivity.class));
    }
}
