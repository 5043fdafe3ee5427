/*
 * Checks the layers panel of MainActivity under Robolectric with native graphics. It covers the
 * panel's rows, selecting a sticker from a row, locking and hiding stickers, and reordering
 * stickers by dragging rows. Most tests first add two logo stickers and one text sticker through
 * the app's own dialogs. They then open the panel with the layers button and read rows from its
 * RecyclerView by adapter position. Row 0 is a header, and with three stickers row r shows sticker
 * index 3 - r, so the newest sticker is on top. Touch helpers build MotionEvents, dispatch them
 * directly and then let the main looper run posted work before any assertion.
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerItem;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayersTest {

    /**
     * Created fresh by setUp for every test, so stickers added in one test never carry over to
     * another.
     */
    private MainActivity activity;
    private StickerView stickerView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so its views exist, and
        // idle() then runs work the activity posted while starting.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        stickerView = activity.findViewById(R.id.sticker_view);
        idle();
    }

    @Test
    public void rowsAreLockAllHeaderThenStickersNewestFirst() {
        RecyclerView rv = openLayers();
        // With no stickers the adapter has a single row, which shows the empty placeholder instead
        // of a layer layout.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.noLayerRelative).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.layerSHowRelative).getVisibility());
        // Pressing the layers button again closes the panel, so the openLayers call below opens it
        // fresh with the new stickers.
        activity.findViewById(R.id.layersBtn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layersView).getVisibility());

        addThreeStickers();
        rv = openLayers();
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.lockAllRelative).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.layerSHowRelative).getVisibility());
        TextView text = row(rv, 1).findViewById(R.id.layerTextView);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Hello", text.getText().toString());
        // Rows 2 and 3 map to sticker indices 1 and 0 (r = 2 gives 3 - 2 = 1), and assertSame
        // requires the row to show the sticker's own bitmap object.
        for (int r = 2; r <= 3; r++) {
            ImageView picture = row(rv, r).findViewById(R.id.layerImageView);
            assertEquals(View.VISIBLE, picture.getVisibility());
            ImagerSticker sticker = (ImagerSticker) sticker(3 - r);
            assertSame(sticker.getImageBitmap(), ((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
    }

    @Test
    public void tappingRowPictureOrTextSelectsThatSticker() {
        addThreeStickers();
        RecyclerView rv = openLayers();
        // Row 3 is sticker 0, the first logo, and row 1 is sticker 2, the text sticker, so each
        // tap must move the handles to a different sticker.
        row(rv, 3).findViewById(R.id.layerImageView).performClick();
        assertHandles(0);
        row(rv, 1).findViewById(R.id.layerTextView).performClick();
        assertHandles(2);
    }

    @Test
    public void lockBlocksDragOfThatStickerAndIconFollows() {
        addThreeStickers();
        RecyclerView rv = openLayers();
        // The lock icon on row 3 belongs to sticker 0, whose art view is the one dragged below.
        ImageView lock = row(rv, 3).findViewById(R.id.layerLocked);
        assertIcon(R.drawable.ic_lock_open, lock);
        View picture = sticker(0).findViewById(R.id.imageview_art);

        lock.performClick();
        assertTrue(item(0).isLock());
        assertIcon(R.drawable.ic_lock, row(rv, 3).findViewById(R.id.layerLocked));
        // A locked sticker keeps its left margin through a 60 px drag, and once unlocked the same
        // drag must add exactly 60.
        int left = margin(sticker(0));
        drag(picture, 60, 40);
        assertEquals(left, margin(sticker(0)));

        row(rv, 3).findViewById(R.id.layerLocked).performClick();
        assertTrue(!item(0).isLock());
        assertIcon(R.drawable.ic_lock_open, row(rv, 3).findViewById(R.id.layerLocked));
        drag(picture, 60, 40);
        assertEquals(left + 60, margin(sticker(0)));
    }

    @Test
    public void eyeHidesAndShowsStickerAndIconFollows() {
        addThreeStickers();
        RecyclerView rv = openLayers();
        // Row 2 is sticker 1, the second logo. Hiding it must leave sticker 0 visible.
        assertIcon(R.drawable.eye_open, row(rv, 2).findViewById(R.id.layerEye));
        row(rv, 2).findViewById(R.id.layerEye).performClick();
        assertEquals(View.GONE, sticker(1).getVisibility());
        assertIcon(R.drawable.eye_closed, row(rv, 2).findViewById(R.id.layerEye));
        assertEquals(View.VISIBLE, sticker(0).getVisibility());

        // A hidden sticker's row tap does not select it.
        row(rv, 3).findViewById(R.id.layerImageView).performClick();
        row(rv, 2).findViewById(R.id.layerImageView).performClick();
        // The handles stay on sticker 0, which the row 3 tap selected, because the tap on the
        // hidden sticker's row changed nothing.
        assertHandles(0);

        row(rv, 2).findViewById(R.id.layerEye).performClick();
        assertEquals(View.VISIBLE, sticker(1).getVisibility());
        assertIcon(R.drawable.eye_open, row(rv, 2).findViewById(R.id.layerEye));
    }

    @Test
    public void draggingRowOntoAnotherSwapsStickerOrder() {
        addThreeStickers();
        List<RelativeLayout> before = stickers();
        RecyclerView rv = openLayers();

        // Dragging row 1 (the text sticker, index 2) onto row 2 (index 1) swaps those two list
        // entries. It also puts the text sticker earlier among StickerView's children, and row 2
        // then shows "Hello".
        dragRow(rv, 1, 2);
        List<RelativeLayout> after = stickers();
        assertSame(before.get(0), after.get(0));
        assertSame(before.get(2), after.get(1));
        assertSame(before.get(1), after.get(2));
        assertTrue(stickerView.indexOfChild(after.get(1)) < stickerView.indexOfChild(after.get(2)));
        assertEquals("Hello", ((TextView) row(rv, 2).findViewById(R.id.layerTextView)).getText().toString());

        // The lock-all header is no drop target: nothing moves.
        dragRow(rv, 1, 0);
        assertEquals(after, stickers());
    }

    // --- helpers ---

    private void idle() {
        // Advances the paused main looper by 50 ms, which runs tasks posted with delays up to that
        // long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Leaves stickers in the order logo 0, logo 1, text "Hello", so indices 0 and 1 are
     * ImagerSticker and index 2 is TextSticker.
     */
    private void addThreeStickers() {
        addLogo(0);
        addLogo(1);
        activity.findViewById(R.id.main_text_btn).performClick();
        idle();
        // The latest dialog is the text input dialog that the text button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textInputET)).setText("Hello");
        dialog.findViewById(R.id.add_text_to_canvas).performClick();
        idle();
        assertEquals(3, stickerView.getStickers().size());
        assertTrue(sticker(2) instanceof TextSticker);
    }

    private void addLogo(int position) {
        activity.findViewById(R.id.main_logos_btn).performClick();
        idle();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.logosHolderRv);
        // Clicking a grid cell adds that logo to the canvas.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private RecyclerView openLayers() {
        activity.findViewById(R.id.layersBtn).performClick();
        idle();
        View panel = activity.findViewById(R.id.layersView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Takes the panel's first child to be the layers RecyclerView.
        return (RecyclerView) ((android.view.ViewGroup) panel).getChildAt(0);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // assertNotNull turns that case into a clear failure.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private StickerItem item(int index) {
        return (StickerItem) stickerView.getStickers().get(index);
    }

    private RelativeLayout sticker(int index) {
        return item(index).getSticker();
    }

    private List<RelativeLayout> stickers() {
        List<RelativeLayout> list = new ArrayList<>();
        for (int i = 0; i < stickerView.getStickers().size(); i++) {
            list.add(sticker(i));
        }
        return list;
    }

    /**
     * Selection shows as the close handle: only the selected sticker's close view may be VISIBLE,
     * and every other sticker's must be GONE.
     */
    private void assertHandles(int selected) {
        for (int i = 0; i < stickerView.getStickers().size(); i++) {
            assertEquals("sticker " + i, i == selected ? View.VISIBLE : View.GONE,
                    sticker(i).findViewById(R.id.close).getVisibility());
        }
    }

    private void assertIcon(int drawable, View icon) {
        // Compares constant states because drawables loaded from one resource share their
        // ConstantState. This shows which icon resource became the view's background.
        assertSame(activity.getResources().getDrawable(drawable, null).getConstantState(),
                icon.getBackground().getConstantState());
    }

    private static int margin(View sticker) {
        // The sticker's position is its left margin inside the RelativeLayout parent, so a
        // horizontal drag shows up here.
        return ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).leftMargin;
    }

    /** A finger down on view, moved by (dx, dy), then up. */
    private void drag(View view, int dx, int dy) {
        // Presses 10 px in from the view's on-screen top-left corner and moves from there, so the
        // finger lands inside the view.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + 10, y = at[1] + 10;
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        send(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }

    /** Touches row from's move handle and moves the finger over row to, then lifts it. */
    private void dragRow(RecyclerView rv, int from, int to) {
        // Events go to the RecyclerView, so every coordinate is taken relative to its screen
        // position. The finger starts at the centre of the handle and moves vertically to the
        // centre of the target row, with one halfway MOVE before it arrives.
        int[] rvAt = new int[2];
        int[] at = new int[2];
        rv.getLocationOnScreen(rvAt);
        View handle = row(rv, from).findViewById(R.id.moveLayer);
        handle.getLocationOnScreen(at);
        float x = at[0] - rvAt[0] + handle.getWidth() / 2f;
        float y = at[1] - rvAt[1] + handle.getHeight() / 2f;
        View target = row(rv, to);
        target.getLocationOnScreen(at);
        float ty = at[1] - rvAt[1] + target.getHeight() / 2f;
        send(rv, MotionEvent.ACTION_DOWN, x, y);
        send(rv, MotionEvent.ACTION_MOVE, x, (y + ty) / 2);
        send(rv, MotionEvent.ACTION_MOVE, x, ty);
        send(rv, MotionEvent.ACTION_UP, x, ty);
        idle();
    }

    private static void send(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime with no meta state, and the event
        // is recycled back to the pool after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
