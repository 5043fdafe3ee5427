// Stand-in for androidx ItemTouchHelper (not served here): drag-to-reorder rows of a RecyclerView.
// startDrag (or a long press when the callback enables it) selects a row; while selected, the
// RecyclerView hands its touches here: the row follows the finger along its drag directions, a finger
// over another row in an allowed direction asks the callback to move it there, and the release
// clears the row. Swiping is not supported (the app's callback has no swipe directions).
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper {

    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    static final int DIRECTION_FLAG_COUNT = 8;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder selected;
    private int selectedFlags;
    private float downX, downY;
    private int startLeft, startTop;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null && selected == null && callback.isLongPressDragEnabled()) {
                RecyclerView.ViewHolder holder = recyclerView.holderAt(downX, downY);
                if (holder != null) {
                    startDrag(holder);
                }
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * The library registers itself on the RecyclerView as an item decoration and an item touch
     * listener; this stub only sets the package field that the RecyclerView checks before handling
     * touches itself.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            if (selected != null) {
                release();
            }
            this.recyclerView.removeCallbacks(longPress);
            this.recyclerView.touchHelper = null;
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.touchHelper = this;
        }
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (recyclerView == null || viewHolder.itemView.getParent() != recyclerView) {
            return;
        }
        // Only the drag byte is read, so swipe directions are ignored and onSwiped is never
        // called. The library also swipes rows away when the callback gives swipe directions.
        int flags = (callback.getMovementFlags(recyclerView, viewHolder)
                >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT)) & 0xff;
        if (flags == 0) {
            return;
        }
        if (selected != null) {
            release();
        }
        recyclerView.removeCallbacks(longPress);
        selected = viewHolder;
        selectedFlags = flags;
        startLeft = viewHolder.itemView.getLeft();
        startTop = viewHolder.itemView.getTop();
        callback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
        recyclerView.invalidate();
    }

    /** Called by the RecyclerView before its children see the event; true takes the gesture. */
    boolean onIntercept(MotionEvent ev) {
        if (selected != null) {
            return onTouch(ev);
        }
        track(ev);
        return false;
    }

    /** Called by the RecyclerView's onTouchEvent; true when the event was used by a drag. */
    boolean onTouch(MotionEvent ev) {
        if (selected == null) {
            track(ev);
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    /** Remembers where a gesture starts and runs the long-press timer for long-press drags. */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                recyclerView.removeCallbacks(longPress);
                if (callback.isLongPressDragEnabled()) {
                    recyclerView.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                    recyclerView.removeCallbacks(longPress);
                }
                break;
            default:
                recyclerView.removeCallbacks(longPress);
                break;
        }
    }

    private boolean horizontalAllowed() {
        return (selectedFlags & (LEFT | RIGHT | START | END)) != 0;
    }

    private boolean verticalAllowed() {
        return (selectedFlags & (UP | DOWN)) != 0;
    }

    private void dragTo(float x, float y) {
        RecyclerView.ViewHolder dragged = selected;
        View view = dragged.itemView;
        RecyclerView.ViewHolder target = recyclerView.holderAt(x, y);
        // The library picks a drop target only once the dragged row has moved far enough over it,
        // through canDropOver and chooseDropTarget, and it auto-scrolls near the edges. Here any
        // row under the finger in an allowed direction is a target, the result of onMove is
        // ignored, and there is no auto-scroll.
        if (target != null && target != dragged && allowed(view, target.itemView)) {
            callback.onMove(recyclerView, dragged, target);
        }
        if (selected == dragged) {
            float dx = horizontalAllowed() ? x - downX : 0;
            float dy = verticalAllowed() ? y - downY : 0;
            view.setTranslationX(startLeft + dx - view.getLeft());
            view.setTranslationY(startTop + dy - view.getTop());
            recyclerView.invalidate();
        }
    }

    private boolean allowed(View dragged, View target) {
        int dy = target.getTop() - dragged.getTop();
        int dx = target.getLeft() - dragged.getLeft();
        boolean leftward = (selectedFlags & (LEFT | START)) != 0;
        boolean rightward = (selectedFlags & (RIGHT | END)) != 0;
        return (dy < 0 && (selectedFlags & UP) != 0) || (dy > 0 && (selectedFlags & DOWN) != 0)
                || (dx < 0 && leftward) || (dx > 0 && rightward);
    }

    private void release() {
        RecyclerView.ViewHolder previous = selected;
        selected = null;
        // The library animates the row back to its place before calling clearView; here the row
        // snaps back at once.
        callback.onSelectedChanged(null, ACTION_STATE_IDLE);
        callback.clearView(recyclerView, previous);
        recyclerView.invalidate();
    }

    public abstract static class Callback {

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        /** Puts the row back in its place once a drag ends. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }
    }

    public abstract static class SimpleCallback extends Callback {

        private final int dragDirs;
        private final int swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return dragDirs;
        }

        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return swipeDirs;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(getDragDirs(recyclerView, viewHolder), getSwipeDirs(recyclerView, viewHolder));
        }
    }
}
