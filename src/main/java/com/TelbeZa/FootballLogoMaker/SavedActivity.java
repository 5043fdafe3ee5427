/*
 * Shows saved output in three tabs (logos, PDF, WebP), each a SavedLogosFragment created with its
 * own kind string and paged through FragmentPagerAdapter.
 */
package com.TelbeZa.FootballLogoMaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class SavedActivity extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tablayout;
    ViewPager viewpager;
    /**
     * The order here must match the adapter's titles, since position i shows fragments[i] under
     * tabTitles[i].
     */
    Fragment[] fragments = new Fragment[]{SavedLogosFragment.newInstance("logo"), SavedLogosFragment.newInstance("pdf"), SavedLogosFragment.newInstance("webp")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        toolbar = findViewById(R.id.toolbar);
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so these manually
        // added tabs are replaced by it.
        tablayout.addTab(tablayout.newTab().setText("Logos"));
        tablayout.addTab(tablayout.newTab().setText("Pdf"));
        tablayout.addTab(tablayout.newTab().setText("Webp"));

        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tablayout.setupWithViewPager(viewpager);

        // The toolbar becomes the action bar only when the theme did not already supply one, and
        // setTitle then applies to that bar.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        setTitle("Saved");
    }
}
