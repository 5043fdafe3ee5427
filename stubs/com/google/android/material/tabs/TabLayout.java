// Stand-in for Material TabLayout (not served here): a row of equal-width text tabs with a line
// under the selected one. setupWithViewPager rebuilds the tabs from the pager's page titles; a tab
// tap switches the pager's page and the selected tab follows the pager.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private Tab selectedTab;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TypedValue accent = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        indicatorPaint.setColor(found && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && accent.type <= TypedValue.TYPE_LAST_COLOR_INT ? accent.data : Color.DKGRAY);
        setWillNotDraw(false);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.position = tabs.size();
        tabs.add(tab);
        TextView view = tab.view;
        view.setGravity(Gravity.CENTER);
        view.setAllCaps(true);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = Math.round(12 * density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab.position, true);
            }
        });
        strip.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (selectedTab == null) {
            selectTab(tab.position, false);
        } else {
            tab.showSelected(false);
        }
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        selectedTab = null;
        invalidate();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        // The adapter's titles are read once. Material's TabLayout watches the adapter and
        // rebuilds its tabs when the data set or the pager's adapter changes, but this stub leaves
        // the tabs as they were.
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            selectTab(pager.getCurrentItem(), false);
        }
        pageListener = new ViewPager.OnPageChangeListener() {
            // Scroll offsets are ignored here, so the underline jumps to a tab only once a page is
            // selected, whereas Material's TabLayout slides it along with the swipe.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(pageListener);
    }

    /** Marks tab `position` selected; a user's choice also moves the pager to that page. */
    private void selectTab(int position, boolean fromUser) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selectedTab = tabs.get(position);
        for (Tab tab : tabs) {
            tab.showSelected(tab == selectedTab);
        }
        if (fromUser && viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        View view = selectedTab.view;
        if (view.getWidth() > 0) {
            smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab != null && selectedTab.view.getParent() == strip) {
            View view = selectedTab.view;
            float left = strip.getLeft() + view.getLeft();
            float bottom = strip.getTop() + view.getBottom();
            canvas.drawRect(left, bottom - 2 * density, left + view.getWidth(), bottom, indicatorPaint);
        }
    }

    public static class Tab {

        final TabLayout parent;
        final TextView view;
        int position = -1;
        private CharSequence text;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }

        public void select() {
            parent.selectTab(position, true);
        }

        void showSelected(boolean selected) {
            view.setSelected(selected);
            view.setTextColor(selected ? Color.BLACK : Color.GRAY);
        }
    }
}
