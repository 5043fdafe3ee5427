/*
 * Drives MainActivity's text tools end to end under Robolectric with native graphics. Each test
 * adds a text sticker through the text dialog, opens panels by tapping rows of the settings lists,
 * and checks the resulting TextSticker and its AutoResizeTextView. Every UI action goes through a
 * helper that clicks, touches or sets progress and then idles the main looper, so posted work has
 * run before any assertion. Dialogs are reached with ShadowDialog.getLatestDialog, so the helpers
 * rely on the wanted dialog being the one shown last. The sticker the tools act on is
 * stickerView's current sticker, read through current().
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.helpers.Rotate3dAnimation;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.AutoResizeTextView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolsTest {
    // Positions in SelectText.categoryNames.
    private static final int FONTS = 1, SIZE = 2, ROTATE = 3, COLOR = 4, SHADOW = 5, STROKE = 6,
            BACKGROUND = 7, SPACE = 8, OPACITY = 9, THREE_D = 10;

    private MainActivity activity;
    private StickerView stickerView;

    @Before
    public void setUp() {
        // setup() brings the activity to resumed and visible; idling then lets posted layout work
        // finish, so the RecyclerViews already have bound rows for tapItem.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    private static void idle() {
        // Runs only tasks already queued on the main looper; work still pending on other threads
        // is not waited for, which is why hold sleeps first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tapItem(int rvId, int position) {
        RecyclerView rv = activity.findViewById(rvId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position past the visible rows fails here with a NullPointerException.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void tab(int position) {
        tapItem(R.id.textSettingsRv, position);
    }

    private void seek(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
        idle();
    }

    /** Types into the open text dialog and taps its "Add". */
    private Dialog typeAndAdd(String text) {
        // Assumes the text dialog is the latest one shown, so callers open it first; the dialog is
        // returned even when it stays open, as it does on empty text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textInputET)).setText(text);
        dialog.findViewById(R.id.add_text_to_canvas).performClick();
        idle();
        return dialog;
    }

    private TextSticker addText(String text) {
        click(R.id.main_text_btn);
        typeAndAdd(text);
        return current();
    }

    private TextSticker current() {
        // Casts whatever sticker is current; with an image sticker current this throws
        // ClassCastException.
        return (TextSticker) stickerView.getCurrentSticker();
    }

    /** Sets the colour on the latest colour picker and taps "Pick". */
    private void pickColor(int color) {
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.setColor(color);
        // The Pick button is found by its view tag; if no view carries the tag "pick",
        // findViewWithTag gives null and the click throws.
        picker.getWindow().getDecorView().findViewWithTag("pick").performClick();
        idle();
    }

    private int arrayColor(int position) {
        TypedArray colors = activity.getResources().obtainTypedArray(R.array.androidcolors);
        // A missing index gives the default 0; the TypedArray must be recycled once read.
        int color = colors.getColor(position, 0);
        colors.recycle();
        return color;
    }

    private static String hex(int color) {
        // Eight hex digits keep the alpha, so 0xFF123456 becomes "#FF123456"; %X prints a negative
        // int as its unsigned 32-bit pattern, so opaque colours format correctly.
        return String.format("#%08X", color);
    }

    /** Holds a hold-to-repeat button for a while, then lets go and runs what its thread posted. */
    private void hold(int id) throws InterruptedException {
        View button = activity.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t and the up carries t + 350; the real sleeps give the
        // button's thread time to step, and the second lets its last posts land before idle runs
        // them.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(350);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_UP, 5, 5, 0));
        Thread.sleep(300);
        idle();
    }

    @Test
    public void addTextPutsStickerWithThatTextAndShowsTextPanel() {
        TextSticker sticker = addText("Real Madrid");
        assertNotNull(sticker);
        assertEquals("Real Madrid", sticker.getText());
        assertEquals("Real Madrid", sticker.textViewArt.getText().toString());
        assertSame(stickerView, sticker.getParent());
        assertEquals(1, stickerView.getStickers().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textSettingsLay).getVisibility());
        // A successful add closes the text dialog and leaves the new sticker current.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyTextGivesToastAndDialogStays() {
        click(R.id.main_text_btn);
        Dialog dialog = typeAndAdd("");
        // Empty text is rejected with a toast before any sticker is made, and the dialog stays
        // open for another try.
        assertEquals("Please Add Some Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, stickerView.getStickers().size());
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void editReplacesCurrentStickerText() {
        TextSticker sticker = addText("Lions");
        click(R.id.btn_text_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Edit opens the dialog filled with the current text; adding from it rewrites that same
        // sticker instead of adding a second one.
        assertEquals("Lions", ((EditText) dialog.findViewById(R.id.textInputET)).getText().toString());
        typeAndAdd("Tigers FC");
        assertSame(sticker, current());
        assertEquals("Tigers FC", sticker.getText());
        assertEquals("Tigers FC", sticker.textViewArt.getText().toString());
        assertEquals(1, stickerView.getStickers().size());
    }

    @Test
    public void duplicateAddsCopyBesideOriginal() {
        TextSticker original = addText("Copy me");
        // Font row 3 gives f3.ttf here and row 7 gives f7.ttf below, so rows map to fN.ttf by
        // position; font and angle are set before duplicating so the copy must carry both.
        tapItem(R.id.fontsHolderRv, 3);
        original.setStickerRotationAngle(30);
        click(R.id.btn_text_duplicate);
        TextSticker copy = current();
        assertNotSame(original, copy);
        assertEquals(2, stickerView.getStickers().size());
        assertEquals("Copy me", copy.getText());
        assertEquals("f3.ttf", copy.getFont());
        assertEquals(30f, copy.getStickerRotationAngle(), 0.01f);
        assertNotEquals(original.getId(), copy.getId());
        RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) original.getLayoutParams();
        RelativeLayout.LayoutParams b = (RelativeLayout.LayoutParams) copy.getLayoutParams();
        // The copy is offset 50 px right and down, e.g. a left margin of 100 becomes 150.
        assertEquals(a.leftMargin + 50, b.leftMargin);
        assertEquals(a.topMargin + 50, b.topMargin);
    }

    @Test
    public void holdButtonsMoveSizeAndRotate() throws InterruptedException {
        TextSticker sticker = addText("Move");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int top = params.topMargin, left = params.leftMargin, width = params.width;

        hold(R.id.moveTextUpBtn);
        // Only lower bounds are checked (2 px, 3 px wider, 3 degrees) because how many repeat
        // steps fit into the 350 ms hold depends on thread timing.
        assertTrue(params.topMargin <= top - 2);
        hold(R.id.moveTextRightBtn);
        assertTrue(params.leftMargin >= left + 2);

        tab(SIZE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_size_lay).getVisibility());
        hold(R.id.increaseTextSize);
        assertTrue(params.width >= width + 3);

        tab(ROTATE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_rotate_lay).getVisibility());
        hold(R.id.rotateTextPositive);
        assertTrue(sticker.getStickerRotationAngle() >= 3f);
    }

    @Test
    public void fontTapChangesTypeface() {
        TextSticker sticker = addText("Font");
        tab(FONTS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_fonts_lay).getVisibility());
        Typeface before = sticker.textViewArt.getTypeface();
        tapItem(R.id.fontsHolderRv, 7);
        assertEquals("f7.ttf", sticker.getFont());
        // assertNotSame compares Typeface instances, so any new typeface object passes, not only a
        // visibly different one.
        assertNotSame(before, sticker.textViewArt.getTypeface());
    }

    @Test
    public void colourSwatchPickerGradientAndTexture() {
        TextSticker sticker = addText("Colour");
        tab(COLOR);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainTextColorSettingsLay).getVisibility());

        tapItem(R.id.textColorHolderRv, 5);
        // A swatch tap stores the colour as an #AARRGGBB string, built the same way as hex, and
        // also sets it on the text view.
        assertEquals(hex(arrayColor(5)), sticker.getTextColor());
        assertEquals(arrayColor(5), sticker.textViewArt.getCurrentTextColor());

        click(R.id.btnTextColorPicker);
        pickColor(0xFF123456);
        assertEquals("#FF123456", sticker.getTextColor());
        assertEquals(0xFF123456, sticker.textViewArt.getCurrentTextColor());

        tapItem(R.id.textColorSettingRv, 1);
        // Rows of textColorSettingRv as used here: 1 gradients, 2 textures, 0 back to the flat
        // swatches.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_gradient_lay).getVisibility());
        tapItem(R.id.textGradientHolderRv, 2);
        assertTrue(sticker.isShaderEnabled());
        // Preset gradients give a 1024-wide bitmap, textures 720 and the custom gradient dialog
        // 512, so the width shows which source fed the shader.
        assertEquals(1024, sticker.getShaderBitmap().getWidth());
        assertTrue(sticker.textViewArt.getPaint().getShader() instanceof BitmapShader);

        tapItem(R.id.textColorSettingRv, 2);
        tapItem(R.id.textTextureHolderRv, 4);
        assertEquals(720, sticker.getShaderBitmap().getWidth());
        assertTrue(sticker.textViewArt.getPaint().getShader() instanceof BitmapShader);

        // A flat colour turns the shader off again.
        tapItem(R.id.textColorSettingRv, 0);
        tapItem(R.id.textColorHolderRv, 1);
        // Both the flag and the paint's shader must be cleared, since while a paint has a shader
        // its flat colour is not used for the fill.
        assertFalse(sticker.isShaderEnabled());
        assertNull(sticker.textViewArt.getPaint().getShader());
    }

    @Test
    public void customGradientSetGivesShaderOfChosenColours() {
        TextSticker sticker = addText("Grad");
        tab(COLOR);
        tapItem(R.id.textColorSettingRv, 1);
        click(R.id.btnTextGradient);
        Dialog gradientDialog = ShadowDialog.getLatestDialog();
        // Each colour swatch in the gradient dialog opens its own picker, which pickColor then
        // finds as the latest dialog.
        gradientDialog.findViewById(R.id.show_start_color).performClick();
        pickColor(Color.RED);
        gradientDialog.findViewById(R.id.show_end_color).performClick();
        pickColor(Color.BLUE);
        gradientDialog.findViewById(R.id.set_gradient_btn).performClick();
        idle();

        assertFalse(gradientDialog.isShowing());
        assertTrue(sticker.isShaderEnabled());
        assertTrue(sticker.textViewArt.getPaint().getShader() instanceof BitmapShader);
        Bitmap shader = sticker.getShaderBitmap();
        assertEquals(512, shader.getWidth());
        // The dialog starts right-to-left: the start colour on the right, the end on the left.
        int right = shader.getPixel(510, 256), left = shader.getPixel(1, 256);
        assertTrue(Color.red(right) > 240 && Color.blue(right) < 15);
        assertTrue(Color.blue(left) > 240 && Color.red(left) < 15);
    }

    @Test
    public void radialGradientIsRefusedForText() {
        TextSticker sticker = addText("Radial");
        tab(COLOR);
        click(R.id.btnTextGradient);
        Dialog gradientDialog = ShadowDialog.getLatestDialog();
        RadioButton radial = gradientDialog.findViewById(R.id.radialRadioBtn);
        radial.performClick();
        idle();
        assertEquals("Radial gradient not supported on text", ShadowToast.getTextOfLatestToast());
        // The refused choice leaves the radio unchecked, so set still builds a linear gradient.
        assertFalse(radial.isChecked());
        gradientDialog.findViewById(R.id.set_gradient_btn).performClick();
        idle();
        // Still linear (right to left): the two side edges differ, as a radial fill's would not.
        Bitmap shader = sticker.getShaderBitmap();
        assertNotEquals(shader.getPixel(1, 256), shader.getPixel(510, 256));
    }

    @Test
    public void shadowColourBlurAndOffsetReachTextView() {
        TextSticker sticker = addText("Shadow");
        tab(SHADOW);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainTextShadowSettingsLay).getVisibility());
        AutoResizeTextView view = sticker.textViewArt;

        tapItem(R.id.textShadowColorHolderRv, 8);
        assertEquals(hex(arrayColor(8)), sticker.getShadowColor());
        seek(R.id.textShadowRadiusSb, 12);
        // Radius, dx and dy take the slider progress one to one: 12 gives 12f here, and 4 and 7
        // give 4f and 7f below.
        assertEquals(12f, view.getShadowRadius(), 0f);
        assertEquals(arrayColor(8), view.getShadowColor());
        // Each slider step replaces the one shadow.
        seek(R.id.textShadowRadiusSb, 5);
        assertEquals(5f, view.getShadowRadius(), 0f);

        tapItem(R.id.textShadowSettingsRv, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_shadow_angle_lay).getVisibility());
        seek(R.id.shadowAngleX_sb, 4);
        seek(R.id.shadowAngleY_sb, 7);
        assertEquals(4f, view.getShadowDx(), 0f);
        assertEquals(7f, view.getShadowDy(), 0f);

        tapItem(R.id.textShadowSettingsRv, 0);
        click(R.id.btnTextShadowCp);
        pickColor(0xFF00FF00);
        assertEquals("#FF00FF00", sticker.getShadowColor());
        assertEquals(0xFF00FF00, view.getShadowColor());
        // A new shadow colour keeps the radius set earlier, 5, instead of resetting it.
        assertEquals(5f, view.getShadowRadius(), 0f);
    }

    @Test
    public void strokeColourAndWidthAreDrawnUnderTheText() {
        TextSticker sticker = addText("HHH");
        tab(STROKE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_stroke_lay).getVisibility());
        // Read before any stroke is set, so the later fitted size can be compared with it.
        float plainSize = sticker.textViewArt.getTextSize();
        tapItem(R.id.textStrokeColorHolderRv, 3);
        assertEquals(hex(arrayColor(3)), sticker.getStrokeColor());
        click(R.id.btnTextStrokeCp);
        pickColor(Color.RED);
        seek(R.id.textStrokeSb, 8);
        // Width equals the progress, 8, and the picker's red replaces the swatch colour chosen at
        // row 3.
        assertEquals(8, sticker.getStroke_width());
        assertEquals("#FFFF0000", sticker.getStrokeColor());
        // The fit leaves room for the outline.
        assertTrue(sticker.textViewArt.getTextSize() < plainSize);

        Bitmap drawn = draw(sticker.textViewArt);
        // count matches exact ARGB values, so only solid red outline and solid black fill pixels
        // count; antialiased edges do not, hence the loose threshold of 20.
        assertTrue("stroke drawn", count(drawn, Color.RED) > 20);
        assertTrue("fill drawn", count(drawn, Color.BLACK) > 20);

        seek(R.id.textStrokeSb, 0);
        // Progress 0 removes the outline, so no exact red pixel is left.
        assertEquals(0, count(draw(sticker.textViewArt), Color.RED));
    }

    @Test
    public void backgroundColourPickerGradientTextureCustomAndOpacity() {
        TextSticker sticker = addText("Back");
        ImageView bg = sticker.findViewById(R.id.textbackgroundimage);
        tab(BACKGROUND);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainTextBackgroundSettingsLay).getVisibility());

        tapItem(R.id.textBgColorHolderRv, 6);
        // A swatch sets a ColorDrawable on the textbackgroundimage view, whose colour is read back
        // directly.
        assertEquals(arrayColor(6), ((ColorDrawable) bg.getBackground()).getColor());
        click(R.id.btnTextBgColorPicker);
        pickColor(0xFF445566);
        assertEquals(0xFF445566, ((ColorDrawable) bg.getBackground()).getColor());

        tapItem(R.id.texBgSettingsRv, 1);
        tapItem(R.id.textBgGradientHolderRv, 0);
        // Gradients and textures both arrive as drawables; assertNotSame only proves the texture
        // replaced the gradient drawable.
        assertTrue(bg.getBackground() instanceof BitmapDrawable);
        Object gradient = bg.getBackground();
        tapItem(R.id.texBgSettingsRv, 2);
        tapItem(R.id.textBgTextureHolderRv, 0);
        assertNotSame(gradient, bg.getBackground());

        tapItem(R.id.texBgSettingsRv, 1);
        click(R.id.btnTexBgtGradient);
        Dialog gradientDialog = ShadowDialog.getLatestDialog();
        // Setting without picking any colour still builds a gradient from the dialog's own start
        // and end colours, 512 wide.
        gradientDialog.findViewById(R.id.set_gradient_btn).performClick();
        idle();
        assertEquals(512, ((BitmapDrawable) bg.getBackground()).getBitmap().getWidth());

        tapItem(R.id.texBgSettingsRv, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_Bg_opacity_lay).getVisibility());
        seek(R.id.textBgOpacity_sb, 51);
        // Opacity progress 51 gives alpha 0.2, that is 51 / 255, so the slider works on a 0 to 255
        // scale.
        assertEquals(0.2f, bg.getAlpha(), 0.001f);
    }

    @Test
    public void spacingAndOpacityReachTextView() {
        TextSticker sticker = addText("Space");
        tab(SPACE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_spacing_lay).getVisibility());
        seek(R.id.textLetterSpacing_sb, 10);
        // Letter spacing is progress / 20 (10 gives 0.5 em), while the extra line spacing is the
        // progress itself (12 gives 12).
        assertEquals(0.5f, sticker.textViewArt.getLetterSpacing(), 0.0001f);
        seek(R.id.textLineSpacing_sb, 12);
        assertEquals(12f, sticker.textViewArt.getLineSpacingExtra(), 0.0001f);

        tab(OPACITY);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_opacity_lay).getVisibility());
        seek(R.id.textOpacitySB, 51);
        // The sticker keeps the raw progress, 51, while the view gets it as alpha 0.2.
        assertEquals(51, sticker.getOpacity());
        assertEquals(0.2f, sticker.textViewArt.getAlpha(), 0.001f);
    }

    @Test
    public void savedJsonBringsBackStrokeAndOpacity() {
        TextSticker sticker = addText("Keep");
        tab(STROKE);
        click(R.id.btnTextStrokeCp);
        pickColor(Color.RED);
        seek(R.id.textStrokeSb, 8);
        tab(OPACITY);
        seek(R.id.textOpacitySB, 51);
        // A fresh sticker is attached to stickerView before loading and is filled from the first
        // sticker's JSON, so only values that survive generateJson and loadJsonData pass.
        TextSticker loaded = new TextSticker(activity, "loaded");
        stickerView.addSticker(activity, loaded);
        loaded.loadJsonData(activity, activity.getAssets(), sticker.generateJson());
        assertEquals(8, loaded.getStroke_width());
        assertEquals("#FFFF0000", loaded.getStrokeColor());
        assertEquals(51, loaded.getOpacity());
        assertEquals(0.2f, loaded.textViewArt.getAlpha(), 0.001f);
    }

    @Test
    public void scaleHandleStretchesATurnedStickerAlongItsOwnAxes() {
        TextSticker sticker = addText("Turn");
        sticker.setStickerRotationAngle(90f);
        idle();
        // Width and height are read after the rotation and idle, so they are the laid-out size
        // before the drag.
        int width = sticker.getWidth(), height = sticker.getHeight();
        View zoom = sticker.findViewById(R.id.zoom);
        long t = SystemClock.uptimeMillis();
        // a (-40, 30) drag is (30, 40) along the turned sticker's axes
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 230, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 160, 230, 0));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // Each axis grows by twice its local drag: 2 x 30 = 60 wide and 2 x 40 = 80 high, while
        // reading the drag in screen axes would give -80 wide and +60 high; the delta of 3 absorbs
        // rounding.
        assertEquals(width + 60, params.width, 3);
        assertEquals(height + 80, params.height, 3);
    }

    @Test
    public void threeDSlidersGiveStillPose() {
        TextSticker sticker = addText("3D");
        tab(THREE_D);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_threed_lay).getVisibility());
        // The X and Y sliders are swapped in the app (left as it is).
        seek(R.id.rotateTextX_sb, 40);
        seek(R.id.rotateTextY_sb, 25);
        assertEquals(40f, sticker.getyRotate(), 0f);
        assertEquals(25f, sticker.getxRotate(), 0f);
        // The pose is set as a Rotate3dAnimation with fillAfter, so the view holds the final
        // angles after the animation ends instead of snapping back.
        assertTrue(sticker.textViewArt.getAnimation() instanceof Rotate3dAnimation);
        assertTrue(sticker.textViewArt.getAnimation().getFillAfter());
    }

    @Test
    public void fittedSizeShrinksWhenTextGetsLonger() {
        TextSticker sticker = addText("Go");
        AutoResizeTextView view = sticker.textViewArt;
        // Idling again makes sure the text view has a measured size, which the fit needs and the
        // assertions compare.
        idle();
        int w = view.getWidth(), h = view.getHeight();
        assertTrue(w > 0 && h > 0);
        float shortSize = view.getTextSize();

        click(R.id.btn_text_edit);
        typeAndAdd("Go United Football Club");
        // Editing keeps the view's box unchanged; only the fitted text size drops, and the 1000
        // bound catches a fit that runs away upward.
        assertEquals(w, view.getWidth());
        assertEquals(h, view.getHeight());
        float longSize = view.getTextSize();
        assertTrue(shortSize + " -> " + longSize, longSize < shortSize);
        assertTrue(longSize < 1000);
    }

    @Test
    public void touchingAStickerMakesItTheOneTheToolsChange() {
        TextSticker first = addText("One");
        TextSticker second = addText("Two");
        assertSame(second, current());
        // The panel is hidden first so that finding it VISIBLE afterwards proves the touch opened
        // it.
        activity.findViewById(R.id.textSettingsLay).setVisibility(View.GONE);
        long t = SystemClock.uptimeMillis();
        // The point (5, 5) is local to textViewArt, since the events go straight to that view.
        first.textViewArt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        first.textViewArt.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertSame(first, current());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textSettingsLay).getVisibility());
        tab(COLOR);
        tapItem(R.id.textColorHolderRv, 9);
        assertEquals(hex(arrayColor(9)), first.getTextColor());
        // The untouched sticker keeps its default "#000000", a six-digit form unlike hex's eight,
        // so only the current sticker was recoloured.
        assertEquals("#000000", second.getTextColor());
    }

    @Test
    public void toolsDoNothingWithoutCurrentText() {
        tab(COLOR);
        tapItem(R.id.textColorHolderRv, 2);
        // No sticker exists yet, so the swatch only toasts; the shadow slider and edit button must
        // then do nothing, and a null latest dialog shows no dialog opened during this test.
        assertEquals("text not selected", ShadowToast.getTextOfLatestToast());
        tab(SHADOW);
        seek(R.id.textShadowRadiusSb, 9);
        click(R.id.btn_text_edit);
        assertNull(ShadowDialog.getLatestDialog());

        // with a logo current, a text colour tap leaves it as it is
        click(R.id.main_logos_btn);
        RecyclerView logos = ShadowDialog.getLatestDialog().findViewById(R.id.logosHolderRv);
        // Row 0 of the logos dialog adds an ImagerSticker and makes it current.
        logos.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(stickerView.getCurrentSticker() instanceof ImagerSticker);
        tab(COLOR);
        tapItem(R.id.textColorHolderRv, 2);
        // A text colour tap with an image sticker current must leave that sticker current.
        assertTrue(stickerView.getCurrentSticker() instanceof ImagerSticker);
    }

    @Test
    public void closeHandleRemovesStickerAndClearsCurrent() {
        TextSticker sticker = addText("Bye");
        sticker.findViewById(R.id.close).performClick();
        idle();
        // The close handle removes the sticker from the list, detaches it from stickerView and
        // clears the current sticker.
        assertNull(stickerView.getCurrentSticker());
        assertEquals(0, stickerView.getStickers().size());
        assertNull(sticker.getParent());
    }

    private static Bitmap draw(View view) {
        // createBitmap throws on a zero width or height, so the view must be laid out before this
        // is called.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        // Counts the pixels whose ARGB equals color exactly, scanning every row and column.
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }
}
