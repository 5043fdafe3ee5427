// Stand-in for androidx PagerAdapter (not served here): the pages a ViewPager shows; instantiateItem
// puts page `position` into the pager.
package androidx.viewpager.widget;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }
}
