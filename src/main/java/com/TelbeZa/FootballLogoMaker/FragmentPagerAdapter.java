/*
 * Feeds a fixed array of fragments to a view pager, one per titled tab, keeping its pages in
 * state-saving fragments.
 */
package com.TelbeZa.FootballLogoMaker;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {


    Fragment[] fragments;

    private String tabTitles[] = new String[]{"Logos", "Pdf", "Webp"};

    public FragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // The count comes from the three titles, so the fragment array must hold at least three
        // entries or getItem will throw for a missing index.
        return tabTitles.length;
    }
}
