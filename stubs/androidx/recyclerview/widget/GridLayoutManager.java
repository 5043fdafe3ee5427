// Stand-in for androidx GridLayoutManager (not served here): tells its RecyclerView to lay the items
// out in lines of spanCount equal cells (rows when vertical, the default). The Context is not used.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        if (spanCount != this.spanCount) {
            this.spanCount = spanCount;
            relayout();
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    int layoutSpan() {
        return spanCount;
    }
}
