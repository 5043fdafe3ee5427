/*
 * Exercises MainActivity's logo and shape stickers under Robolectric: adding them from the logo
 * and shapes dialogs and from a gallery pick, switching tabs in the six-tab settings bar, and
 * using the tools that act on the selected sticker. Those tools include duplicate, hold-to-move,
 * size, rotate, colour, opacity, the 3D sliders, the on-sticker handles and delete. Each test
 * starts its own activity and adds stickers through the real dialogs. It reads positions from the
 * sticker's RelativeLayout.LayoutParams and pixels from the bitmap shown by its imageview_art
 * child. The hold buttons apply their steps asynchronously, so those tests poll with waitUntil,
 * sleeping and idling the main looper until a condition holds.
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.helpers.Rotate3dAnimation;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoToolsTest {

    @Test
    public void logoTapAddsThatLogoAsSelectedStickerAndClosesDialog() {
        MainActivity a = start();
        Dialog dialog = openLogos(a);
        RecyclerView categories = dialog.findViewById(R.id.logosCategoryRv);
        RecyclerView grid = dialog.findViewById(R.id.logosHolderRv);
        // The logo dialog has one category, and tapping it fills the grid with 311 logos.
        assertEquals(1, categories.getAdapter().getItemCount());
        item(categories, 0).performClick();
        assertEquals(311, grid.getAdapter().getItemCount());

        // Grid position 1 holds logo2, which the decoded-bitmap comparison below confirms.
        item(grid, 1).performClick();
        idle();
        StickerView sv = sv(a);
        assertEquals(1, sv.getStickers().size());
        ImagerSticker s = (ImagerSticker) sv.getCurrentSticker();
        // The list entry and getCurrentSticker must be the same view, which has also been attached
        // to the StickerView.
        assertSame(s, sv.getStickers().get(0).getSticker());
        assertSame(sv, s.getParent());
        assertTrue(s.getImageBitmap().sameAs(decode(a, R.drawable.logo2)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachShapesCategoryShowsItsOwnSetAndATapAddsThatShape() {
        // second lists the drawable expected at grid position 1 of each category, and sizes the
        // grid counts, both in category order.
        int[] second = {R.drawable.basic2, R.drawable.shape2, R.drawable.animal2, R.drawable.object2,
                R.drawable.business2, R.drawable.banner2, R.drawable.lable2, R.drawable.contact2};
        int[] sizes = {50, 23, 151, 62, 50, 50, 50, 30};
        MainActivity a = start();
        a.findViewById(R.id.main_shapes_btn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = dialog.findViewById(R.id.shapesCategoryRv);
        RecyclerView grid = dialog.findViewById(R.id.shapesHolderRv);
        assertEquals(8, categories.getAdapter().getItemCount());
        // The dialog's category list is reused after each tap closes the dialog. Every grid tap
        // adds one more sticker, so the count after category c is c + 1.
        for (int c = 0; c < 8; c++) {
            item(categories, c).performClick();
            assertEquals(sizes[c], grid.getAdapter().getItemCount());
            item(grid, 1).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(c + 1, sv(a).getStickers().size());
            ImagerSticker s = (ImagerSticker) sv(a).getCurrentSticker();
            assertTrue("category " + c, s.getImageBitmap().sameAs(decode(a, second[c])));
        }
        // a shape sticker takes the logo tools
        ImagerSticker last = (ImagerSticker) sv(a).getCurrentSticker();
        // Swatch 7 tints the last shape's shown bitmap until it no longer matches its source
        // bitmap, which shows shape stickers respond to the logo colour tool.
        item(a.findViewById(R.id.logosColorHolderRv), 7).performClick();
        assertFalse(shown(last).sameAs(last.getImageBitmap()));
    }

    @Test
    public void galleryPictureForRequest11BecomesASticker() throws Exception {
        MainActivity a = start();
        // Adds a logo first, so the sticker count below starts at 1 and a cancelled pick can be
        // seen to add nothing.
        addLogo(a, 0);
        a.findViewById(R.id.btn_logo_gallery).performClick();
        // The gallery button starts a chooser for result with request code 11, wrapping a
        // GET_CONTENT intent for any image type.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent inner = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());

        // Writes a 40 x 30 solid green PNG to the cache directory so the result can point at it
        // with a file Uri.
        int green = Color.rgb(10, 200, 30);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(green);
        File png = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a cancelled pick adds nothing
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertEquals(1, sv(a).getStickers().size());

        // An OK result decodes the file into a new sticker at its own 40 x 30 size, and the centre
        // pixel (20, 15) stays green.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertEquals(2, sv(a).getStickers().size());
        Bitmap got = ((ImagerSticker) sv(a).getCurrentSticker()).getImageBitmap();
        assertEquals(40, got.getWidth());
        assertEquals(30, got.getHeight());
        assertEquals(green, got.getPixel(20, 15));
    }

    @Test
    public void settingsBarSwitchesTheSixSubPanels() {
        // Panel ids are indexed by tab position, so tab i must show only panels[i].
        int[] panels = {R.id.logos_tools_lay, R.id.logo_size_lay, R.id.logo_rotate_lay, R.id.logo_colors_lay,
                R.id.logo_opacity_lay, R.id.logo_threed_lay};
        MainActivity a = start();
        RecyclerView bar = a.findViewById(R.id.logoSettingsRv);
        assertEquals(6, bar.getAdapter().getItemCount());
        // The tabs are tapped out of order so each one is checked after a different previously
        // selected tab. Tab 0 is tapped last and stays selected.
        for (int i : new int[]{3, 5, 1, 4, 2, 0}) {
            item(bar, i).performClick();
            for (int p = 0; p < panels.length; p++) {
                assertEquals("tab " + i + " panel " + p, p == i ? View.VISIBLE : View.GONE,
                        a.findViewById(panels[p]).getVisibility());
            }
        }

        // a recycled view shows the state of the item it is bound to next
        RecyclerView.ViewHolder tapped = bar.findViewHolderForAdapterPosition(0);
        // Rebinds the two holders with their positions swapped. The holder first bound to selected
        // tab 0 must show the unselected colour at position 4, and the other holder must show the
        // selected colour at position 0.
        RecyclerView.ViewHolder other = bar.findViewHolderForAdapterPosition(4);
        bar.getAdapter().onBindViewHolder(tapped, 4);
        bar.getAdapter().onBindViewHolder(other, 0);
        TextView label = tapped.itemView.findViewById(R.id.cateNameTv);
        assertEquals(a.getColor(R.color.text_unselect_color), label.getCurrentTextColor());
        label = other.itemView.findViewById(R.id.cateNameTv);
        assertEquals(a.getColor(R.color.text_select_color), label.getCurrentTextColor());
    }

    @Test
    public void duplicateAddsASameLookingCopy50pxOff() {
        MainActivity a = start();
        ImagerSticker original = addLogo(a, 0);
        // Tints with swatch 7 and sets opacity progress 100 before duplicating, so the copy has to
        // carry both the colour and the alpha.
        item(a.findViewById(R.id.logosColorHolderRv), 7).performClick();
        ((SeekBar) a.findViewById(R.id.logoOpacitySB)).setProgress(100);
        a.findViewById(R.id.btn_logo_duplicate).performClick();
        idle();

        assertEquals(2, sv(a).getStickers().size());
        ImagerSticker copy = (ImagerSticker) sv(a).getCurrentSticker();
        assertNotSame(original, copy);
        assertSame(sv(a), copy.getParent());
        // The copy sits 50 px right of and 50 px below the original, with the same size.
        assertEquals(lp(original).leftMargin + 50, lp(copy).leftMargin);
        assertEquals(lp(original).topMargin + 50, lp(copy).topMargin);
        assertEquals(lp(original).width, lp(copy).width);
        assertEquals(lp(original).height, lp(copy).height);
        assertTrue(shown(copy).sameAs(shown(original)));
        assertEquals(art(original).getAlpha(), art(copy).getAlpha(), 0.001f);
    }

    @Test
    public void holdToMoveButtonsStepTwoPixelsWhileHeld() throws Exception {
        MainActivity a = start();
        ImagerSticker s = addLogo(a, 0);
        int top = lp(s).topMargin;
        int left = lp(s).leftMargin;
        // One quick tap moves the sticker a single 2 px step. The opposite button then returns it
        // to the starting margin, first vertically and then horizontally.
        tapAndWait(a, R.id.moveLogoUpBtn, () -> lp(s).topMargin != top);
        assertEquals(top - 2, lp(s).topMargin);
        tapAndWait(a, R.id.moveLogoDownBtn, () -> lp(s).topMargin == top);
        tapAndWait(a, R.id.moveLogoLeftBtn, () -> lp(s).leftMargin != left);
        assertEquals(left - 2, lp(s).leftMargin);
        tapAndWait(a, R.id.moveLogoRightBtn, () -> lp(s).leftMargin == left);

        // held: steps repeat until the finger is lifted, or the parent takes the press over
        View down = a.findViewById(R.id.moveLogoDownBtn);
        // For both UP and CANCEL, the test waits for at least three 2 px steps and ends the press.
        // After 300 ms the margin must still be a whole number of steps from the start, and after
        // another 300 ms it must not have moved, with the left margin untouched throughout.
        for (int end : new int[]{MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            int from = lp(s).topMargin;
            touch(down, MotionEvent.ACTION_DOWN, 5, 5);
            waitUntil(() -> lp(s).topMargin >= from + 6);
            touch(down, end, 5, 5);
            Thread.sleep(300);
            idle();
            int stopped = lp(s).topMargin;
            assertEquals(0, (stopped - top) % 2);
            Thread.sleep(300);
            idle();
            assertEquals(stopped, lp(s).topMargin);
            assertEquals(left, lp(s).leftMargin);
        }
    }

    @Test
    public void sizeButtonsGrowAndShrinkThreePixelsAboutTheCentre() throws Exception {
        MainActivity a = start();
        ImagerSticker s = addLogo(a, 0);
        int w = lp(s).width;
        int left = lp(s).leftMargin;
        // One step grows width and height by 3 and moves the left margin back by 1, so the centre
        // shifts by only half a pixel. One shrink step restores both.
        tapAndWait(a, R.id.increase_logo_size, () -> lp(s).width != w);
        assertEquals(w + 3, lp(s).width);
        assertEquals(w + 3, lp(s).height);
        assertEquals(left - 1, lp(s).leftMargin);
        tapAndWait(a, R.id.decrease_logo_size, () -> lp(s).width != w + 3);
        assertEquals(w, lp(s).width);
        assertEquals(left, lp(s).leftMargin);
    }

    @Test
    public void rotateButtonsTurnThreeDegreesPerStep() throws Exception {
        MainActivity a = start();
        ImagerSticker s = addLogo(a, 0);
        // The first step turns the sticker 3 degrees. Two negative steps then go 3 to 0 to -3,
        // each waiting for the previous value to change.
        tapAndWait(a, R.id.rotate_logo_positive, () -> s.getRotation() != 0f);
        assertEquals(3f, s.getRotation(), 0.001f);
        tapAndWait(a, R.id.rotate_logo_negative, () -> s.getRotation() != 3f);
        tapAndWait(a, R.id.rotate_logo_negative, () -> s.getRotation() != 0f);
        assertEquals(-3f, s.getRotation(), 0.001f);
    }

    @Test
    public void swatchAndColourPickerTintTheSticker() {
        MainActivity a = start();
        ImagerSticker s = addLogo(a, 0);
        Bitmap source = s.getImageBitmap();
        // Finds an opaque pixel so the tint can be seen there.
        int[] p = opaquePoint(source);
        // Swatch 7 of the androidcolors array must differ from the source pixel, or the equality
        // after tinting would prove nothing.
        int swatch = a.getResources().obtainTypedArray(R.array.androidcolors).getColor(7, 0);
        assertNotEquals(swatch, source.getPixel(p[0], p[1]));

        item(a.findViewById(R.id.logosColorHolderRv), 7).performClick();
        assertEquals(swatch, shown(s).getPixel(p[0], p[1]));
        // The transparent corner pixel (0, 0) stays fully transparent, so tinting changes colour
        // but keeps alpha.
        assertEquals(0, Color.alpha(shown(s).getPixel(0, 0)));

        a.findViewById(R.id.btnLogoColorPicker).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The picker's bars are found by tag. With red and green set to 0, the picked colour is
        // expected to be pure opaque blue.
        View root = picker.getWindow().getDecorView();
        ((SeekBar) root.findViewWithTag("red")).setProgress(0);
        ((SeekBar) root.findViewWithTag("green")).setProgress(0);
        root.findViewWithTag("pick").performClick();
        assertEquals(Color.BLUE, shown(s).getPixel(p[0], p[1]));
        assertEquals(0, Color.alpha(shown(s).getPixel(0, 0)));
    }

    @Test
    public void opacitySliderSetsTheStickerAlpha() {
        MainActivity a = start();
        ImagerSticker s = addLogo(a, 0);
        SeekBar opacity = a.findViewById(R.id.logoOpacitySB);
        // Alpha is progress / 255, so 128 gives about 0.502, 0 gives 0 and 255 gives 1.
        opacity.setProgress(128);
        assertEquals(0.5f, art(s).getAlpha(), 0.01f);
        opacity.setProgress(0);
        assertEquals(0f, art(s).getAlpha(), 0.001f);
        opacity.setProgress(255);
        assertEquals(1f, art(s).getAlpha(), 0.001f);
    }

    @Test
    public void threeDSlidersStoreTheStickerPose() {
        MainActivity a = start();
        ImagerSticker s = addLogo(a, 0);
        ((SeekBar) a.findViewById(R.id.rotateLogoX_sb)).setProgress(40);
        // the X and Y bars are swapped in the app (left as it is)
        assertEquals(40f, s.getyRotate(), 0.001f);
        assertEquals(0f, s.getxRotate(), 0.001f);
        ((SeekBar) a.findViewById(R.id.rotateLogoY_sb)).setProgress(70);
        assertEquals(70f, s.getxRotate(), 0.001f);
        assertEquals(40f, s.getyRotate(), 0.001f);
        // Setting a 3D slider also starts a Rotate3dAnimation on the art view.
        assertTrue(art(s).getAnimation() instanceof Rotate3dAnimation);
    }

    @Test
    public void stickerHandlesDragScaleRotateAndMirror() {
        MainActivity a = start();
        ImagerSticker s = addLogo(a, 0);
        // Hides the logo panel so the test can see that touching the sticker shows it again.
        a.findViewById(R.id.logoSettingsLay).setVisibility(View.GONE);
        int left = lp(s).leftMargin;
        int top = lp(s).topMargin;

        // drag the image; a touch also selects the sticker and shows the logo panel
        touch(art(s), MotionEvent.ACTION_DOWN, 100, 100);
        touch(art(s), MotionEvent.ACTION_MOVE, 130, 120);
        touch(art(s), MotionEvent.ACTION_UP, 130, 120);
        assertEquals(left + 30, lp(s).leftMargin);
        assertEquals(top + 20, lp(s).topMargin);
        assertEquals(View.VISIBLE, a.findViewById(R.id.logoSettingsLay).getVisibility());
        idle();

        // scale handle: a (30, 40) drag grows width by 60 and height by 80 about the centre
        int w = s.getWidth();
        int h = s.getHeight();
        View zoom = s.findViewById(R.id.zoom);
        touch(zoom, MotionEvent.ACTION_DOWN, 200, 200);
        touch(zoom, MotionEvent.ACTION_MOVE, 230, 240);
        touch(zoom, MotionEvent.ACTION_UP, 230, 240);
        // A tolerance of 2 px allows for rounding when the scale is applied about the centre.
        assertEquals(w + 60, lp(s).width, 2);
        assertEquals(h + 80, lp(s).height, 2);
        idle();

        // rotate handle: from right of the centre to below it is a quarter turn clockwise
        int[] loc = new int[2];
        // Builds the sticker centre in screen coordinates from the StickerView's location plus the
        // margins and half the size.
        sv(a).getLocationOnScreen(loc);
        float cx = loc[0] + lp(s).leftMargin + s.getWidth() / 2f;
        float cy = loc[1] + lp(s).topMargin + s.getHeight() / 2f;
        View rotate = s.findViewById(R.id.rotate);
        // Screen y grows downward, so moving from (cx + 50, cy) to (cx, cy + 50) goes from 0 to 90
        // degrees, a clockwise quarter turn.
        touch(rotate, MotionEvent.ACTION_DOWN, cx + 50, cy);
        touch(rotate, MotionEvent.ACTION_MOVE, cx, cy + 50);
        assertEquals(90f, s.getRotation(), 1f);
        idle();

        // turned a quarter, a (-40, 30) drag is (30, 40) along the sticker's own axes
        w = s.getWidth();
        h = s.getHeight();
        touch(zoom, MotionEvent.ACTION_DOWN, 200, 200);
        touch(zoom, MotionEvent.ACTION_MOVE, 160, 230);
        touch(zoom, MotionEvent.ACTION_UP, 160, 230);
        // The same (30, 40) growth is expected after rotation, with a 3 px tolerance.
        assertEquals(w + 60, lp(s).width, 3);
        assertEquals(h + 80, lp(s).height, 3);

        // mirror handle toggles a 180° flip of the image
        s.findViewById(R.id.bringToFront).performClick();
        assertEquals(180f, art(s).getRotationY(), 0.001f);
        s.findViewById(R.id.bringToFront).performClick();
        assertEquals(0f, art(s).getRotationY(), 0.001f);
    }

    @Test
    public void deleteHandleRemovesTheStickerAndToolsThenDoNothing() {
        MainActivity a = start();
        ImagerSticker first = addLogo(a, 0);
        ImagerSticker second = addLogo(a, 2);
        // The close handle detaches the view, removes its list entry and clears the current
        // sticker.
        second.findViewById(R.id.close).performClick();
        assertNull(second.getParent());
        assertEquals(1, sv(a).getStickers().size());
        assertSame(first, sv(a).getStickers().get(0).getSticker());
        assertNull(sv(a).getCurrentSticker());

        // with nothing selected the tools leave the canvas alone
        float alpha = art(first).getAlpha();
        a.findViewById(R.id.btn_logo_duplicate).performClick();
        ((SeekBar) a.findViewById(R.id.logoOpacitySB)).setProgress(10);
        assertEquals(1, sv(a).getStickers().size());
        assertEquals(alpha, art(first).getAlpha(), 0.001f);
    }

    // --- helpers ---

    private static MainActivity start() {
        // A fresh activity per test keeps stickers and tool state from leaking between tests.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs main-looper tasks posted with delays up to 20 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static StickerView sv(Activity a) {
        return a.findViewById(R.id.sticker_view);
    }

    private static Dialog openLogos(MainActivity a) {
        a.findViewById(R.id.main_logos_btn).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ImagerSticker addLogo(MainActivity a, int position) {
        item(openLogos(a).findViewById(R.id.logosHolderRv), position).performClick();
        idle();
        return (ImagerSticker) sv(a).getCurrentSticker();
    }

    private static View item(View recycler, int position) {
        // Throws NullPointerException if the position is not laid out.
        return ((RecyclerView) recycler).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RelativeLayout.LayoutParams lp(View v) {
        return (RelativeLayout.LayoutParams) v.getLayoutParams();
    }

    private static ImageView art(View sticker) {
        return sticker.findViewById(R.id.imageview_art);
    }

    private static Bitmap shown(View sticker) {
        // Returns the bitmap actually displayed, which tinting replaces, unlike getImageBitmap,
        // which keeps the source.
        return ((BitmapDrawable) art(sticker).getDrawable()).getBitmap();
    }

    private static Bitmap decode(Activity a, int id) {
        return BitmapFactory.decodeResource(a.getResources(), id);
    }

    private static int[] opaquePoint(Bitmap b) {
        // Scans the lower-right quarter from the centre and returns the first fully opaque pixel,
        // failing if none is found.
        for (int y = b.getHeight() / 2; y < b.getHeight(); y++) {
            for (int x = b.getWidth() / 2; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) == 255) {
                    return new int[]{x, y};
                }
            }
        }
        throw new AssertionError("no opaque pixel");
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now, and the event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A quick press of a hold button, then waits for its step to reach the UI thread. */
    private static void tapAndWait(Activity a, int id, BooleanSupplier done) throws InterruptedException {
        // DOWN then UP at (5, 5) is a short press, which gives a single step rather than repeated
        // ones.
        View b = a.findViewById(id);
        touch(b, MotionEvent.ACTION_DOWN, 5, 5);
        touch(b, MotionEvent.ACTION_UP, 5, 5);
        waitUntil(done);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, each time sleeping 10 ms of real time and then idling the looper,
        // and fails with "timed out" if the condition never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
