// Stand-in for androidx FragmentStatePagerAdapter (not served here): a PagerAdapter whose pages are
// fragments; showing a page replaces the pager's current fragment with the page's one.
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.framework.beginTransaction()
                .replace(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position)
                .commitNowAllowingStateLoss();
        return fragment;
    }
}
