/*
 * A Robolectric walk through every editor screen, entered the way a user would. StartActivity
 * buttons are found by their text, and the Intent each one starts is replayed into the next
 * activity. Each test then clicks through panels and dialogs, checking visibility, grid cell
 * counts and art. The main looper is idled after each click so posted work and dialog display
 * finish before the next assertion. Several steps also draw the current window into a PNG under
 * target/screens for a visual look; these images are not compared against anything.
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Every screen and dialog opens, from the app's own buttons, with its views and art.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreensTest {

    /**
     * The editor panels that must start hidden; the first test checks each one is GONE right after
     * the editor opens.
     */
    private static final int[] PANELS = {R.id.layersView, R.id.logoSettingsLay, R.id.textSettingsLay,
            R.id.bgEffectsLay, R.id.textColorSettingRL, R.id.mainTextColorSettingsLay,
            R.id.textShadowSettingRl, R.id.mainTextShadowSettingsLay, R.id.textBgSettingsRl,
            R.id.mainTextBackgroundSettingsLay};

    @Test
    public void editorOpensFromStartWithSquareCanvasAndPanelsHidden() throws Exception {
        MainActivity main = openEditor();
        View canvas = main.findViewById(R.id.drawingParent);
        int screenWidth = main.getResources().getDisplayMetrics().widthPixels;
        // The drawing area is a square as wide as the screen.
        assertEquals(screenWidth, canvas.getWidth());
        assertEquals(screenWidth, canvas.getHeight());
        for (int id : PANELS) {
            // The resource entry name is the failure message, so a panel that is wrongly visible
            // is reported by its id.
            assertEquals(main.getResources().getResourceEntryName(id), View.GONE,
                    main.findViewById(id).getVisibility());
        }
        screenshot(main.getWindow().getDecorView(), "editor");
    }

    @Test
    public void logosDialogShows311CellsWithEverySixthAnAdSlot() throws Exception {
        MainActivity main = openEditor();
        click(main.findViewById(R.id.main_logos_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView grid = dialog.findViewById(R.id.logosHolderRv);
        // getChildCount counts attached views, so the grid must have laid out all of its cells for
        // this to reach 311.
        assertEquals(311, grid.getChildCount());
        // Positions 5, 11, 17, ... (every 6th cell) show the ad slot instead of the logo card:
        // 311 / 6 = 51 ad cells, 260 logo cards.
        int cards = 0;
        int ads = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // i is zero-based, so i = 5 gives (5 + 1) % 6 == 0 and is the first ad cell; 11 and 17
            // follow.
            boolean ad = (i + 1) % 6 == 0;
            // A visible cb view marks a logo card. A card must never sit at an ad position and
            // must show logo art.
            if (cell.findViewById(R.id.cb).getVisibility() == View.VISIBLE) {
                cards++;
                assertFalse("cell " + i, ad);
                assertNotNull("logo art of cell " + i, ((ImageView) cell.findViewById(R.id.image)).getDrawable());
            }
            if (cell.findViewById(R.id.nativeRecyclerView).getVisibility() == View.VISIBLE) {
                ads++;
                assertTrue("cell " + i, ad);
            }
        }
        // The two counts add up to 311, so every cell is exactly one of the two kinds.
        assertEquals(260, cards);
        assertEquals(51, ads);
        RecyclerView categories = dialog.findViewById(R.id.logosCategoryRv);
        // The first category label must read Football.
        assertEquals("Football", text(categories.getChildAt(0), R.id.cateNameTv));
        screenshot(dialog.getWindow().getDecorView(), "logos_dialog");
    }

    @Test
    public void shapesAndBackgroundDialogsShowTheirGrids() throws Exception {
        MainActivity main = openEditor();
        click(main.findViewById(R.id.main_shapes_btn));
        Dialog shapes = ShadowDialog.getLatestDialog();
        assertTrue(shapes.isShowing());
        RecyclerView categories = shapes.findViewById(R.id.shapesCategoryRv);
        // There are eight shape categories, with Contact last at index 7.
        assertEquals(8, categories.getChildCount());
        assertEquals("Contact", text(categories.getChildAt(7), R.id.cateNameTv));
        RecyclerView shapeGrid = shapes.findViewById(R.id.shapesHolderRv);
        assertEquals(50, shapeGrid.getChildCount());
        assertNotNull(((ImageView) shapeGrid.getChildAt(0).findViewById(R.id.image)).getDrawable());
        // Dismissed so that getLatestDialog next returns the background dialog rather than this
        // one.
        shapes.dismiss();

        click(main.findViewById(R.id.main_bg_btn));
        Dialog bg = ShadowDialog.getLatestDialog();
        assertTrue(bg.isShowing());
        screenshot(bg.getWindow().getDecorView(), "background_dialog");
        RecyclerView bgGrid = bg.findViewById(R.id.bg_images_holder_rv);
        // The background dialog opens on its images grid of 135 cells, the same count as on the
        // templates path.
        assertEquals(135, bgGrid.getChildCount());
        assertNotNull(((ImageView) bgGrid.getChildAt(0).findViewById(R.id.image)).getDrawable());
        // The dismiss button must close the dialog.
        click(bg.findViewById(R.id.dismissBgDialogBtn));
        assertFalse(bg.isShowing());
    }

    @Test
    public void templatesButtonOpensEditorWithBackgroundDialog() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(findByText(start.getWindow().getDecorView(), "Templates"));
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Building the activity is enough; the background dialog should show without any click.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        Dialog bg = ShadowDialog.getLatestDialog();
        assertTrue(bg.isShowing());
        assertEquals(135, ((RecyclerView) bg.findViewById(R.id.bg_images_holder_rv)).getChildCount());
    }

    @Test
    public void textDialogAddsTextAndTextPanelShowsFontsColoursAndGradientDialog() throws Exception {
        MainActivity main = openEditor();
        click(main.findViewById(R.id.main_text_btn));
        Dialog textDialog = ShadowDialog.getLatestDialog();
        assertTrue(textDialog.isShowing());
        screenshot(textDialog.getWindow().getDecorView(), "text_dialog");
        ((EditText) textDialog.findViewById(R.id.textInputET)).setText("United");
        // Adding the text should close the dialog and put one TextSticker with the typed text on
        // the canvas. It should also select that sticker and show the text settings panel.
        click(textDialog.findViewById(R.id.add_text_to_canvas));
        assertFalse(textDialog.isShowing());
        StickerView stickers = main.findViewById(R.id.sticker_view);
        assertEquals(1, stickers.getStickers().size());
        assertEquals("United", ((TextSticker) stickers.getCurrentSticker()).getText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textSettingsLay).getVisibility());
        screenshot(main.getWindow().getDecorView(), "editor_text");

        // Fonts tab: 99 cells, each in its own font.
        RecyclerView menu = main.findViewById(R.id.textSettingsRv);
        // Menu index 1 is the Fonts tab, and clicking it shows the font list.
        assertEquals("Fonts", text(menu.getChildAt(1), R.id.cateNameTv));
        click(menu.getChildAt(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_fonts_lay).getVisibility());
        RecyclerView fonts = main.findViewById(R.id.fontsHolderRv);
        assertEquals(99, fonts.getChildCount());
        Typeface f0 = ((TextView) fonts.getChildAt(0).findViewById(R.id.cateNameTv)).getTypeface();
        Typeface f98 = ((TextView) fonts.getChildAt(98).findViewById(R.id.cateNameTv)).getTypeface();
        assertNotNull(f0);
        // A non-default typeface on the first cell shows that its font was applied to the preview.
        assertFalse(f0.equals(Typeface.DEFAULT));
        assertNotNull(f98);

        // Colour tab, then its gradient tab and the custom gradient button.
        click(menu.getChildAt(4));
        // Menu index 4 opens the colour settings, whose grid has one cell for each entry of the
        // androidcolors array.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textColorSettingRL).getVisibility());
        RecyclerView colours = main.findViewById(R.id.textColorHolderRv);
        assertEquals(main.getResources().getStringArray(R.array.androidcolors).length, colours.getChildCount());
        // Index 1 of the colour menu is the gradient tab, which holds 130 gradient cells.
        click(((RecyclerView) main.findViewById(R.id.textColorSettingRv)).getChildAt(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_gradient_lay).getVisibility());
        assertEquals(130, ((RecyclerView) main.findViewById(R.id.textGradientHolderRv)).getChildCount());
        click(main.findViewById(R.id.btnTextGradient));
        Dialog gradient = ShadowDialog.getLatestDialog();
        assertTrue(gradient.isShowing());
        assertNotNull(gradient.findViewById(R.id.gradientShowLayout));
        assertNotNull(gradient.findViewById(R.id.set_gradient_btn));
        // The custom gradient dialog's preview must already have a background drawable when it
        // opens.
        assertTrue(gradient.findViewById(R.id.gradientShowLayout).getBackground() != null);
        screenshot(gradient.getWindow().getDecorView(), "custom_gradient");
        gradient.dismiss();

        // Solid tab's colour picker.
        click(((RecyclerView) main.findViewById(R.id.textColorSettingRv)).getChildAt(0));
        // Index 0 of the colour menu returns to the solid tab, whose picker button should open a
        // ColorPickerDialog.
        click(main.findViewById(R.id.btnTextColorPicker));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        assertTrue(picker.isShowing());
        screenshot(picker.getWindow().getDecorView(), "color_picker");
    }

    @Test
    public void saveDialogOffersFourFormats() throws Exception {
        MainActivity main = openEditor();
        click(main.findViewById(R.id.saveBtn));
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        // Each format option is a CheckBox labelled with its format name.
        assertEquals("PNG", ((CheckBox) save.findViewById(R.id.png_save_check)).getText().toString());
        assertEquals("JPG", ((CheckBox) save.findViewById(R.id.jpg_save_check)).getText().toString());
        assertEquals("PDF", ((CheckBox) save.findViewById(R.id.pdf_save_check)).getText().toString());
        assertEquals("WEBP", ((CheckBox) save.findViewById(R.id.webp_save_check)).getText().toString());
        screenshot(save.getWindow().getDecorView(), "save_dialog");
        // Cancel must close the dialog.
        click(save.findViewById(R.id.btnCancel));
        assertFalse(save.isShowing());
    }

    @Test
    public void layersAndEffectsPanelsOpenFromTheirButtons() {
        MainActivity main = openEditor();
        click(main.findViewById(R.id.layersBtn));
        ViewGroup layers = main.findViewById(R.id.layersView);
        assertEquals(View.VISIBLE, layers.getVisibility());
        // No sticker yet: one "no layer" row.
        RecyclerView rows = (RecyclerView) layers.getChildAt(0);
        // With no stickers the list still has one row, and that row's noLayerRelative view is
        // shown.
        assertEquals(1, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.noLayerRelative).getVisibility());
        // The layers button toggles, so a second click hides the panel again.
        click(main.findViewById(R.id.layersBtn));
        assertEquals(View.GONE, layers.getVisibility());

        click(main.findViewById(R.id.main_effects_btn));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bgEffectsLay).getVisibility());
        RecyclerView effects = main.findViewById(R.id.bg_effectHolderRv);
        // There are 73 effect cells, and the last one, at index 72, must have art.
        assertEquals(73, effects.getChildCount());
        assertNotNull(((ImageView) effects.getChildAt(72).findViewById(R.id.image)).getDrawable());
        click(main.findViewById(R.id.bgEffects_panel_close));
        assertEquals(View.GONE, main.findViewById(R.id.bgEffectsLay).getVisibility());
    }

    @Test
    public void exitDialogYesFinishesEditorAndNoKeepsIt() {
        MainActivity main = openEditor();
        click(main.findViewById(R.id.homeBtn));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The home button opens the exit dialog. "No" dismisses it and leaves the editor running.
        click(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());

        // The back key opens the same dialog, and its lower-case "yes" button finishes the editor.
        main.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("yes", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedScreenListsSavedLogosAndShareScreenShowsOne() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // One PNG is written into FootballLogoMaker under the app's files directory before the
        // Saved screen opens, so the list is expected to hold exactly one entry.
        File dir = new File(start.getFilesDir(), "FootballLogoMaker");
        dir.mkdirs();
        File png = new File(dir, "IMG_1.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(findByText(start.getWindow().getDecorView(), "Saved"));
        Intent intent = shadowOf(start).getNextStartedActivity();
        Activity saved = Robolectric.buildActivity(SavedActivity.class, intent).setup().get();
        idle();
        View decor = saved.getWindow().getDecorView();
        // The Pdf label must appear on the saved screen.
        assertNotNull(findByText(decor, "Pdf"));
        RecyclerView list = decor.findViewById(R.id.savedImagesRecyclerView);
        assertEquals(1, list.getChildCount());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.image_grid);
        assertNotNull(thumb.getDrawable());
        screenshot(decor, "saved");

        // Clicking a thumbnail should start ShareActivity, which must show the image and a Share
        // label.
        click(thumb);
        Intent share = shadowOf(saved).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Activity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        idle();
        assertNotNull(((ImageView) shareScreen.findViewById(R.id.img)).getDrawable());
        assertNotNull(findByText(shareScreen.getWindow().getDecorView(), "Share"));
        screenshot(shareScreen.getWindow().getDecorView(), "share");
    }

    // ---- helpers ----

    private static MainActivity openEditor() {
        // Opens the editor from StartActivity's Create Logo button and checks that the Intent
        // targets MainActivity. It then idles so posted startup work is done before the test looks
        // at views.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(findByText(start.getWindow().getDecorView(), "Create Logo"));
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so this also fails for a
        // button with no handler.
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View findByText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so spanned or styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first with children in index order. The first match wins, and null means
        // no TextView in the tree has exactly that text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the view into target/screens/EditorScreensTest-<name>.png for a look. */
    private static void screenshot(View view, String name) throws Exception {
        // Idling first lets pending layout and drawing work settle before the capture.
        idle();
        // A view that is not measured yet has width or height 0, and createBitmap rejects a zero
        // size, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", "EditorScreensTest-" + name + ".png");
        // Creates target/screens if it does not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
