// Stand-in for androidx RecyclerView (not served here): a ViewGroup that creates and binds one
// holder per adapter item in position order, lays the item views out in a line or a grid (its
// LayoutManager), scrolls them by drag where they overflow, and passes touches to an attached
// ItemTouchHelper while a row is being dragged.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    final List<ViewHolder> holders = new ArrayList<>();
    ItemTouchHelper touchHelper;
    private int contentMain;
    private float lastX, lastY;
    private boolean dragScrolling;
    private final int touchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A manager that is already attached to another RecyclerView is taken over without a check;
     * the library throws IllegalArgumentException in that case.
     */
    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        scrollTo(0, 0);
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        clearHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached.add(this);
        }
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    private void clearHolders() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
            removeView(holder.itemView);
        }
        holders.clear();
    }

    /** Brings the holders in step with the adapter: reuses holders of the same type, binds all. */
    void rebuild() {
        if (adapter == null || layoutManager == null) {
            clearHolders();
            requestLayout();
            return;
        }
        // The library creates and binds holders only for the items that fit on screen and recycles
        // them as it scrolls. This stub keeps a bound holder, and a child view, for every adapter
        // item.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (i >= holders.size() || holders.get(i).viewType != type) {
                ViewHolder created = createHolder(type);
                if (i < holders.size()) {
                    holders.get(i).position = NO_POSITION;
                    removeView(holders.get(i).itemView);
                    holders.set(i, created);
                } else {
                    holders.add(created);
                }
            }
            bind(holders.get(i), i);
        }
        while (holders.size() > count) {
            ViewHolder extra = holders.remove(holders.size() - 1);
            extra.position = NO_POSITION;
            removeView(extra.itemView);
        }
        requestLayout();
        invalidate();
    }

    private ViewHolder createHolder(int type) {
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.viewType = type;
        addView(holder.itemView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    void itemChanged(int position) {
        if (layoutManager == null || position < 0 || position >= holders.size()) {
            return;
        }
        if (adapter.getItemViewType(position) != holders.get(position).viewType) {
            rebuild();
            return;
        }
        bind(holders.get(position), position);
        requestLayout();
    }

    void itemMoved(int from, int to) {
        if (layoutManager == null || from < 0 || to < 0 || from >= holders.size() || to >= holders.size()) {
            return;
        }
        // The library animates a move through its default item animator; here the views are placed
        // again at once.
        holders.add(to, holders.remove(from));
        renumber();
        if (isLaidOut()) {
            placeChildren();
        }
        requestLayout();
        invalidate();
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    /** The holder bound at this position, or null. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a holder in this stub, so this is non-null for any valid position. The
        // library gives null for items that are not currently laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** The holder whose item view is child (a direct child of this view), or null. */
    public ViewHolder getChildViewHolder(View child) {
        // The library throws IllegalArgumentException when child is not a direct child; this stub
        // returns null.
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    private boolean vertical() {
        return layoutManager == null || layoutManager.layoutOrientation() == VERTICAL;
    }

    private int span() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.layoutSpan());
    }

    /** RecyclerView's rule for a child's measure spec; canScroll is true along the scrolling axis. */
    static int childSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
        int size = Math.max(0, parentSize - padding);
        int resultSize = 0;
        int resultMode = MeasureSpec.UNSPECIFIED;
        if (childDimension >= 0) {
            resultSize = childDimension;
            resultMode = MeasureSpec.EXACTLY;
        } else if (canScroll) {
            if (childDimension == LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
                resultSize = size;
                resultMode = parentMode;
            }
        } else if (childDimension == LayoutParams.MATCH_PARENT) {
            resultSize = size;
            resultMode = parentMode;
        } else if (childDimension == LayoutParams.WRAP_CONTENT && parentMode != MeasureSpec.UNSPECIFIED) {
            resultSize = size;
            resultMode = MeasureSpec.AT_MOST;
        }
        return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }

    private int cellCross;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = vertical();
        int span = span();
        int mainSpec = vertical ? heightMeasureSpec : widthMeasureSpec;
        int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
        int cellMode = crossMode;
        cellCross = crossAvail;
        if (span > 1 && crossMode != MeasureSpec.UNSPECIFIED) {
            // The library spreads the pixels left over by the division across the cells; here each
            // cell gets the floor, for example 1000 / 3 = 333, which leaves 1 pixel unused. Every
            // item takes one cell, and no span size lookup is consulted.
            cellCross = crossAvail / span;
            cellMode = MeasureSpec.EXACTLY;
        }
        int lineMain = 0;
        int maxCross = 0;
        contentMain = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
                int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
                int childMain = childSpec(MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec),
                        mainPad + mainMargins, vertical ? lp.height : lp.width, true);
                int childCross = childSpec(cellCross, cellMode, crossMargins, vertical ? lp.width : lp.height, false);
                if (vertical) {
                    child.measure(childCross, childMain);
                } else {
                    child.measure(childMain, childCross);
                }
                int cm = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
                int cc = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
                lineMain = Math.max(lineMain, cm);
                maxCross = Math.max(maxCross, cc);
            }
            if (i % span == span - 1 || i == holders.size() - 1) {
                contentMain += lineMain;
                lineMain = 0;
            }
        }
        if (span > 1 && crossMode == MeasureSpec.UNSPECIFIED) {
            cellCross = maxCross;
        }
        int crossContent = (span > 1 ? cellCross * span : maxCross) + crossPad;
        int mainSize = resolveSize(contentMain + mainPad, mainSpec);
        int crossSize = span > 1 && crossMode != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(crossSpec) : resolveSize(crossContent, crossSpec);
        if (vertical) {
            setMeasuredDimension(Math.max(crossSize, getSuggestedMinimumWidth()),
                    Math.max(mainSize, getSuggestedMinimumHeight()));
        } else {
            setMeasuredDimension(Math.max(mainSize, getSuggestedMinimumWidth()),
                    Math.max(crossSize, getSuggestedMinimumHeight()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
        clampScroll();
    }

    /** Places the measured item views in holder order: lines along the scroll axis, cells across. */
    private void placeChildren() {
        boolean vertical = vertical();
        int span = span();
        boolean reverse = layoutManager != null && layoutManager.layoutReverse();
        int mainStart = vertical ? getPaddingTop() : getPaddingLeft();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int lineStart = mainStart;
        int lineMain = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int cellStart = crossStart + (span > 1 ? (i % span) * cellCross : 0);
                int mainPos = lineStart + (vertical ? lp.topMargin : lp.leftMargin);
                int size = vertical ? h : w;
                if (reverse) {
                    mainPos = mainStart + contentMain - (mainPos - mainStart) - size;
                }
                if (vertical) {
                    int left = cellStart + lp.leftMargin;
                    child.layout(left, mainPos, left + w, mainPos + h);
                } else {
                    int top = cellStart + lp.topMargin;
                    child.layout(mainPos, top, mainPos + w, top + h);
                }
                lineMain = Math.max(lineMain, size + (vertical ? lp.topMargin + lp.bottomMargin
                        : lp.leftMargin + lp.rightMargin));
            }
            if (i % span == span - 1) {
                lineStart += lineMain;
                lineMain = 0;
            }
        }
    }

    private int maxScroll() {
        boolean vertical = vertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentMain - viewport);
    }

    private void clampScroll() {
        int max = maxScroll();
        if (vertical()) {
            scrollTo(0, Math.max(0, Math.min(getScrollY(), max)));
        } else {
            scrollTo(Math.max(0, Math.min(getScrollX(), max)), 0);
        }
    }

    /**
     * The library ignores scrollTo and scrolls by moving its children through the LayoutManager.
     * This stub scrolls with the View scroll offset, so getScrollX and getScrollY change while the
     * child positions do not. No fling follows a drag.
     */
    @Override
    public void scrollBy(int x, int y) {
        if (vertical()) {
            scrollTo(0, Math.max(0, Math.min(getScrollY() + y, maxScroll())));
        } else {
            scrollTo(Math.max(0, Math.min(getScrollX() + x, maxScroll())), 0);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? contentMain : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? super.computeHorizontalScrollRange() : contentMain;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchHelper != null && touchHelper.onIntercept(ev)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startScrollIfMoved(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragScrolling = false;
                break;
        }
        return dragScrolling;
    }

    private void startScrollIfMoved(MotionEvent ev) {
        float d = vertical() ? ev.getY() - lastY : ev.getX() - lastX;
        if (!dragScrolling && Math.abs(d) > touchSlop && maxScroll() > 0) {
            dragScrolling = true;
            lastX = ev.getX();
            lastY = ev.getY();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchHelper != null && touchHelper.onTouch(ev)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startScrollIfMoved(ev);
                if (dragScrolling) {
                    scrollBy(Math.round(lastX - ev.getX()), Math.round(lastY - ev.getY()));
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragScrolling = false;
                break;
        }
        return true;
    }

    /** The holder whose item view covers (x, y) in this view's coordinates, or null. */
    ViewHolder holderAt(float x, float y) {
        float cx = x + getScrollX();
        float cy = y + getScrollY();
        for (ViewHolder holder : holders) {
            View v = holder.itemView;
            if (v.getVisibility() != GONE && cx >= v.getLeft() && cx < v.getRight()
                    && cy >= v.getTop() && cy < v.getBottom()) {
                return holder;
            }
        }
        return null;
    }

    /**
     * The library requires its own RecyclerView.LayoutParams, a MarginLayoutParams subclass; this
     * stub accepts any MarginLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(attached)) {
                rv.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : new ArrayList<>(attached)) {
                rv.itemChanged(position);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (RecyclerView rv : new ArrayList<>(attached)) {
                rv.itemMoved(fromPosition, toPosition);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The position this holder is bound to, or NO_POSITION (-1) when it is not bound. */
        public final int getAdapterPosition() {
            // The library's getAdapterPosition takes pending adapter updates into account; here it
            // is just the last bound position.
            return position;
        }
    }

    /** Decides how the item views are placed: orientation, line span and order. */
    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        int layoutOrientation() {
            return VERTICAL;
        }

        int layoutSpan() {
            return 1;
        }

        boolean layoutReverse() {
            return false;
        }

        /** Lays the attached RecyclerView's items out again after a change of this manager. */
        void relayout() {
            if (recyclerView != null) {
                recyclerView.scrollTo(0, 0);
                recyclerView.requestLayout();
                recyclerView.invalidate();
            }
        }
    }
}
