/*
 * Robolectric tests of the editor's background dialog and effects panel. They run with native
 * graphics so that bitmaps hold real pixels. Each test starts a fresh MainActivity and drives it
 * through its own buttons, dialogs and result intents. It then checks the StickerView background
 * state against the pixels shown in the backgroundImage view. A pick from the template, gradient,
 * colour or gallery tab should replace the background and close the dialog. A cancelled or failed
 * gallery result should leave both untouched.
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * NATIVE graphics mode gives bitmaps real pixel data, which the sameAs, getPixel and Canvas
 * drawing checks below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    private MainActivity activity;
    private StickerView stickerView;

    @Before
    public void setUp() {
        // Each test gets a new editor, so background and dialog state never carry over between
        // tests.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog openBgDialog() {
        // Returns the latest dialog after the background button is clicked, and fails the test at
        // once if that dialog is not showing.
        activity.findViewById(R.id.main_bg_btn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void clickItem(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only finds holders that are already laid out, so every
        // position used must be on screen. Idling lets the click's posted work finish.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Opens the colour picker with the given button, moves its bars to the colour and picks it. */
    private static void pickColor(View button, int color) {
        button.performClick();
        idle();
        // The latest dialog is the picker just opened. setColor moves its bars, and the view
        // tagged "pick" confirms the choice.
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.setColor(color);
        picker.findViewById(android.R.id.content).findViewWithTag("pick").performClick();
        idle();
    }

    private Bitmap drawableBitmap(int resId) {
        // Takes the raw bitmap of a drawable resource, which serves as the pixel-for-pixel
        // reference for the shown background.
        return ((BitmapDrawable) activity.getDrawable(resId)).getBitmap();
    }

    private static Bitmap draw(Drawable d) {
        // Renders any drawable at its intrinsic size, so drawables with no reachable bitmap, such
        // as a tinted background, can still be compared with sameAs.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    private void assertBackground(Bitmap expected) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.backgroundImage)).getDrawable()).getBitmap();
        // Both checks are needed. assertSame ties the view to the bitmap StickerView reports, and
        // sameAs compares that bitmap's pixels with the expected image.
        assertSame(stickerView.getBackgroundImage(), shown);
        assertTrue(expected.sameAs(shown));
    }

    @Test
    public void templatesButtonOpensBgDialogWhoseImagePickBecomesBackground() {
        // The Templates button is found by its visible text. Its Intent is replayed into a new
        // MainActivity, which should open the background dialog without any click.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        start.getWindow().getDecorView().findViewsWithText(found, "Templates", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        stickerView = activity.findViewById(R.id.sticker_view);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rv = dialog.findViewById(R.id.bg_images_holder_rv);
        // The images tab lists 135 backgrounds. Adapter position 7 is the eighth item, so it
        // should resolve to bg8.
        assertEquals(135, rv.getAdapter().getItemCount());

        clickItem(rv, 7);
        assertBackground(drawableBitmap(R.drawable.bg8));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gradientsTabShowsGradientsAndPickBecomesBackground() {
        Dialog dialog = openBgDialog();
        RecyclerView rv = dialog.findViewById(R.id.bg_images_holder_rv);
        dialog.findViewById(R.id.bg_gradients_btn).performClick();
        idle();
        // After the tab switch the same grid holds 130 gradients, and position 3 is the fourth,
        // g4.
        assertEquals(130, rv.getAdapter().getItemCount());

        clickItem(rv, 3);
        assertBackground(drawableBitmap(R.drawable.g4));
        assertFalse(dialog.isShowing());

        // back on the images tab the grid resolves positions against the images again
        dialog = openBgDialog();
        // The dialog is looked up again. Toggling gradients and then images must switch the grid
        // back, so position 3 now gives bg4 rather than g4.
        rv = dialog.findViewById(R.id.bg_images_holder_rv);
        dialog.findViewById(R.id.bg_gradients_btn).performClick();
        dialog.findViewById(R.id.bg_images_btn).performClick();
        idle();
        assertEquals(135, rv.getAdapter().getItemCount());
        clickItem(rv, 3);
        assertBackground(drawableBitmap(R.drawable.bg4));
    }

    @Test
    public void colourPickerColourFillsBackground() {
        Dialog dialog = openBgDialog();
        // An image is set first so the test can see the colour pick clear it.
        stickerView.setBackgroundImage(drawableBitmap(R.drawable.bg1));
        pickColor(dialog.findViewById(R.id.bg_colors_btn), 0xFF2080C0);

        ImageView bg = activity.findViewById(R.id.backgroundImage);
        Bitmap shown = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        // The colour bitmap is made at the view's own size, and its centre pixel must carry
        // exactly the colour picked.
        assertEquals(bg.getWidth(), shown.getWidth());
        assertEquals(bg.getHeight(), shown.getHeight());
        assertEquals(0xFF2080C0, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // StickerView reports the colour as an upper-case #AARRGGBB string.
        assertEquals("#FF2080C0", stickerView.getBackgroundColor());
        assertNull(stickerView.getBackgroundImage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void galleryPictureIsCroppedSquareAndBecomesBackground() throws Exception {
        Dialog dialog = openBgDialog();
        dialog.findViewById(R.id.bg_gallery_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // The chooser is started with request code 12 and wraps the real GET_CONTENT request for
        // any image as its EXTRA_INTENT.
        assertEquals(12, chooser.requestCode);
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // 300x200: red, green and blue thirds
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // Stride and width are 100 and height is 200, so x 0..99 turn red. The next call fills x
        // 200..299 blue, which leaves the middle third green.
        picture.setPixels(fill(100 * 200, Color.RED), 0, 100, 0, 0, 100, 200);
        picture.setPixels(fill(100 * 200, Color.BLUE), 0, 100, 200, 0, 100, 200);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the saved file as the chooser result should make the activity start the crop
        // screen, not set the background directly.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Only create() is run. The test expects UCropActivity to finish from that alone and to
        // leave a RESULT_OK intent whose output file holds the crop.
        Activity cropActivity = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        assertTrue(cropActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        Intent result = shadowOf(cropActivity).getResultIntent();
        Uri output = UCrop.getOutput(result);
        Bitmap square = BitmapFactory.decodeFile(output.getPath());
        // A 200x200 square centred on the 300x200 picture spans original x 50..249. So square x
        // 10, 100 and 190 fall at original x 60, 150 and 240, which are red, green and blue.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.RED, square.getPixel(10, 100));
        assertEquals(Color.GREEN, square.getPixel(100, 100));
        assertEquals(Color.BLUE, square.getPixel(190, 100));
        // The dialog stays open while the crop is pending and closes only once the crop result is
        // delivered below.
        assertTrue(dialog.isShowing());

        shadow.receiveResult(crop.intent, Activity.RESULT_OK, result);
        idle();
        assertBackground(square);
        assertFalse(dialog.isShowing());
    }

    private static int[] fill(int n, int color) {
        // Builds the colour array for setPixels, one entry per pixel.
        int[] a = new int[n];
        java.util.Arrays.fill(a, color);
        return a;
    }

    @Test
    public void cancelledOrFailedGalleryResultsLeaveBackgroundAndDialog() {
        Dialog dialog = openBgDialog();
        stickerView.setBackgroundImage(drawableBitmap(R.drawable.bg1));
        Bitmap before = stickerView.getBackgroundImage();
        ShadowActivity shadow = shadowOf(activity);
        dialog.findViewById(R.id.bg_gallery_btn).performClick();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();

        // A cancelled pick with no data must not start a crop.
        shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadow.getNextStartedActivityForResult());

        // a crop that fails (its source can't be read) hands back RESULT_ERROR
        Intent cropIntent = UCrop.of(Uri.fromFile(new File(activity.getCacheDir(), "missing.png")),
                Uri.fromFile(new File(activity.getCacheDir(), "out.png"))).getIntent(activity);
        Activity cropActivity = Robolectric.buildActivity(UCropActivity.class, cropIntent).create().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropActivity).getResultCode());
        // Registering the crop request with the shadow lets receiveResult match the RESULT_ERROR
        // result to it, as a real failed crop would return it.
        activity.startActivityForResult(cropIntent, UCrop.REQUEST_CROP);
        shadow.receiveResult(cropIntent, UCrop.RESULT_ERROR, shadowOf(cropActivity).getResultIntent());
        idle();

        // The earlier bitmap object is still the background, and the dialog is still open.
        assertSame(before, stickerView.getBackgroundImage());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void saturationGreysTheBackgroundImageByItsLuminance() {
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        stickerView.setBackgroundImage(red);
        // At -100 the saturation factor is 0, so every channel becomes the same weighted sum of R,
        // G and B. For pure red that is about 0.213 × 255 ≈ 54, and the delta of 2 allows for
        // rounding.
        stickerView.setBackgroundSaturation(-100);
        int shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.backgroundImage)).getDrawable())
                .getBitmap().getPixel(4, 4);
        assertEquals(Color.red(shown), Color.blue(shown));
        assertEquals(54, Color.red(shown), 2); // red's share of luminance, contrast untouched
    }

    @Test
    public void effectsPanelLaysEffectOverBackgroundAndControlsIt() {
        // The effects button shows the panel in place, with no dialog.
        activity.findViewById(R.id.main_effects_btn).performClick();
        View panel = activity.findViewById(R.id.bgEffectsLay);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ImageView effect = activity.findViewById(R.id.backgroundEffectImage);
        RecyclerView rv = activity.findViewById(R.id.bg_effectHolderRv);

        // tint and clear before any effect is chosen leave the view empty
        pickColor(activity.findViewById(R.id.btn_effect_cp), Color.RED);
        // Position 0 is the clear entry.
        clickItem(rv, 0);
        assertNull(effect.getBackground());

        clickItem(rv, 12); // the list skips ef12: position 12 is ef13
        Drawable chosen = effect.getBackground();
        assertNotNull(chosen);
        // The effect is set as the view's background, not as its image drawable.
        assertNull(effect.getDrawable());
        assertTrue(drawableBitmap(R.drawable.ef13).sameAs(draw(chosen)));

        SeekBar opacity = activity.findViewById(R.id.sb_bgEffects);
        assertEquals(1f, effect.getAlpha(), 0f);
        // 51 / 255 = 0.2, so the view's alpha matches progress divided by 255.
        opacity.setProgress(51);
        assertEquals(0.2f, effect.getAlpha(), 0.001f);

        pickColor(activity.findViewById(R.id.btn_effect_cp), 0xFF00FF00);
        // Draws the now-tinted background so its pixels can be checked against the untinted
        // resource.
        Bitmap tinted = draw(effect.getBackground());
        Bitmap plain = drawableBitmap(R.drawable.ef13);
        int drawn = 0;
        // Scans every pixel of the untinted art. drawn counts the pixels actually checked.
        for (int x = 0; x < plain.getWidth(); x++) {
            for (int y = 0; y < plain.getHeight(); y++) {
                int a = Color.alpha(plain.getPixel(x, y));
                if (a > 128) { // the effect's drawn parts turn green, keeping their alpha
                    int t = tinted.getPixel(x, y);
                    assertTrue(Math.abs(Color.alpha(t) - a) <= 1 && Color.red(t) == 0
                            && Color.green(t) >= 250 && Color.blue(t) == 0);
                    drawn++;
                }
            }
        }
        // Guards against the loop passing without checking anything.
        assertTrue(drawn > 0);

        // Clearing must also undo the tint on the drawable kept in chosen, not just detach it from
        // the view.
        clickItem(rv, 0);
        assertNull(effect.getBackground());
        assertTrue(plain.sameAs(draw(chosen))); // the tint is dropped

        activity.findViewById(R.id.bgEffects_panel_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
