// Stand-in for androidx LinearLayoutManager (not served here): tells its RecyclerView to lay the
// items out in one line, vertical or horizontal, optionally from the far end. The Context is not
// used (it may be an Activity that was never started).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;
    private boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        this.reverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != this.orientation) {
            this.orientation = orientation;
            relayout();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    int layoutOrientation() {
        return orientation;
    }

    @Override
    boolean layoutReverse() {
        return reverseLayout;
    }
}
