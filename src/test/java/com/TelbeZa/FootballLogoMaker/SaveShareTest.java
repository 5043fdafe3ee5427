/*
 * Drives the app's save flow end to end under Robolectric with native graphics. Each test taps the
 * editor's save button, ticks boxes in the save dialog and presses Save, then checks three things:
 * the app's files directory, the MediaStore inserts the shadow resolver recorded, and the next
 * started activity. Within a test, the Share and Saved screens are started from the intents the
 * app itself fired, so they work on the files that save just wrote. Shared content goes through
 * the FileProvider registered in setUp, and read checks its authority before copying bytes. The
 * main looper is idled after every click or start, so posted work has run before any assertion.
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Save (dialog, permission, four formats), the Share screen and the Saved screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * read asserts that every shared Uri carries this authority, so it has to match the one the
     * app builds its content Uris with.
     */
    private static final String AUTHORITY = "com.TelbeZa.FootballLogoMaker.provider";

    private Application app;
    /** Public copies (MediaStore rows) by the Uri the resolver hands out: "<collection>/<n>". */
    private final Map<String, ByteArrayOutputStream> publicCopies = new HashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the FileProvider under AUTHORITY so openInputStream on the app's content Uris
        // resolves during the test.
        Robolectric.setupContentProvider(FileProvider.class, AUTHORITY);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        Uri[] collections = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)};
        for (Uri collection : collections) {
            // Eight numbered Uris per collection. The shadow resolver hands out
            // "<collection>/<n>", numbering inserts from 1 across the test, so up to eight public
            // saves find a stream ready. saveAll makes four: its PDF is insert 3 and lands in the
            // Files collection's "/3" stream.
            for (int n = 1; n <= 8; n++) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                publicCopies.put(collection + "/" + n, out);
                // registerOutputStream makes openOutputStream on that Uri write into out, which
                // publicCopies keeps so the test can read it back.
                resolver.registerOutputStream(Uri.parse(collection + "/" + n), out);
            }
        }
    }

    @Test
    public void saveWithNothingTickedOnlyToasts() {
        MainActivity editor = editor();
        // With no boxes ticked, save only opens the dialog and presses Save; the check fires
        // before anything is written and the editor stays open.
        save(editor);
        assertEquals("please select one format first", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getFilesDir(), "FootballLogoMaker").exists());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void saveWithoutPermissionRequestsItAndWritesNothing() {
        MainActivity editor = editor();
        save(editor, R.id.png_save_check, R.id.pdf_save_check);
        // Permission was never granted in this test, so the editor must ask for READ_MEDIA_IMAGES
        // and make no public insert either.
        assertEquals(778, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(editor).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_MEDIA_IMAGES));
        assertFalse(new File(app.getFilesDir(), "FootballLogoMaker").exists());
        assertFalse(new File(app.getFilesDir(), "FootballLogoMakerPdf").exists());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void saveAllFourFormatsWritesEachAndOpensShareWithJpegAndPdf() throws IOException {
        MainActivity editor = grantedEditor();
        View canvas = editor.findViewById(R.id.drawingParent);
        // The expected image is the laid-out canvas view drawn before saving, so every saved file
        // is compared against what is on screen, at the view's pixel size.
        Bitmap expected = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(expected));
        saveAll(editor);

        File logos = new File(app.getFilesDir(), "FootballLogoMaker");
        File pdfDir = new File(app.getFilesDir(), "FootballLogoMakerPdf");
        File png = only(logos, "IMG_\\d{8}_\\d{6}\\.png");
        // PNG is lossless, so sameAs demands identical pixels; JPEG and WebP go through
        // assertCanvas's tolerance.
        assertTrue(BitmapFactory.decodeFile(png.getPath()).sameAs(expected));
        assertCanvas(BitmapFactory.decodeFile(only(logos, "IMG_\\d{8}_\\d{6}\\.jpg").getPath()), expected);
        assertCanvas(BitmapFactory.decodeFile(only(logos, "IMG_\\d{8}_\\d{6}\\.webp").getPath()), expected);
        // The PDF folder also gets a JPEG preview named IMG_<digits>logo.jpg, and that preview is
        // what the Share screen is given.
        File preview = only(pdfDir, "IMG_\\d+logo\\.jpg");
        assertCanvas(BitmapFactory.decodeFile(preview.getPath()), expected);
        // Strips "IMG_" and ".jpg" (four chars each): "IMG_1700logo.jpg" gives "1700logo", so the
        // PDF must be "pdf_1700logo.pdf", built from the same stamp.
        String stamp = preview.getName().substring(4, preview.getName().length() - 4);
        File pdf = only(pdfDir, "pdf_" + stamp + "\\.pdf");
        // The page size in points must equal the canvas size in pixels.
        assertOnePagePdf(Files.readAllBytes(pdf.toPath()), expected.getWidth(), expected.getHeight());

        // Public copies, through Utils, in queue order png, jpg, pdf, webp.
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
        // Each row holds a display-name regex, a MIME type and a relative path, listed in insert
        // order.
        String[][] wanted = {{"\\d+logo\\.png", "image/png", "Pictures/FootballLogoMaker"},
                {"\\d+logo\\.jpg", "image/jpeg", "Pictures/FootballLogoMaker"},
                {"pdf_\\d+logo\\.pdf", "application/pdf", "Documents/FootballLogoMakerPdf"},
                {"\\d+logo\\.webp", "image/webp", "Pictures/FootballLogoMaker"}};
        assertEquals(wanted.length, rows.size());
        for (int i = 0; i < wanted.length; i++) {
            ContentValues values = rows.get(i).getContentValues();
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            assertTrue(name, name.matches(wanted[i][0]));
            assertEquals(wanted[i][1], values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            assertEquals(wanted[i][2], values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            // The key is the collection the row was inserted into plus its 1-based insert number,
            // which matches the streams set up in setUp.
            byte[] bytes = publicCopies.get(rows.get(i).getUri() + "/" + (i + 1)).toByteArray();
            // Index 2 is the PDF row; the other rows are images, decoded and compared against the
            // canvas.
            if (i == 2) {
                assertOnePagePdf(bytes, expected.getWidth(), expected.getHeight());
            } else {
                assertCanvas(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), expected);
            }
        }

        // getNextStartedActivity removes and returns the oldest started intent, so this is the
        // first screen the save launched.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(preview).toString(), share.getStringExtra("fileuri"));
        assertEquals(Uri.fromFile(pdf).toString(), share.getStringExtra("fileuriPdf"));
        assertTrue(share.getBooleanExtra("isPdf", false));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareScreenShowsImageSharesPdfThroughProviderAndRates() throws IOException {
        MainActivity editor = grantedEditor();
        // Only PDF is ticked; the editor then starts the Share screen, and that intent is what
        // start receives.
        save(editor, R.id.pdf_save_check);
        ShareActivity share = start(ShareActivity.class, shadowOf(editor).getNextStartedActivity());
        assertNotNull(((ImageView) share.findViewById(R.id.img)).getDrawable());

        click(share, "Share");
        Intent send = sent(share);
        assertEquals("application/pdf", send.getType());
        File pdf = only(new File(app.getFilesDir(), "FootballLogoMakerPdf"), "pdf_\\d+logo\\.pdf");
        // The stream Uri must come from the provider (read checks this) and must serve the PDF
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), read(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        click(share, "Rate Us");
        // Rate Us must open a view intent on the store page for this package.
        Intent rate = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.TelbeZa.FootballLogoMaker",
                rate.getData().toString());
    }

    @Test
    public void shareScreenWithoutFileUriSaysSoAndFinishes() {
        // The intent carries no fileuri extra at all.
        ShareActivity share = start(ShareActivity.class, new Intent(app, ShareActivity.class));
        assertEquals("value not found", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void savedScreenListsSavedFilesByTabAndDeletes() {
        // All four formats are saved first, so every tab has something to list.
        saveAll(grantedEditor());
        SavedActivity saved = openSavedScreen();
        android.widget.Toolbar toolbar = saved.findViewById(R.id.toolbar);
        assertEquals("Saved", String.valueOf(toolbar.getTitle()));
        TabLayout tabs = saved.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());

        File logos = new File(app.getFilesDir(), "FootballLogoMaker");
        assertEquals("Logos", tabs.getTabAt(0).getText().toString());
        // Tab 0 lists both PNG and JPEG files from the logo folder; order is ignored because both
        // sides are sorted sets.
        assertEquals(names(logos, ".png", ".jpg"), shownFiles(saved));
        // Each row's picture comes through the provider.
        assertNotNull(((ImageView) rows(saved).get(0).findViewById(R.id.image_grid)).getDrawable());
        assertEquals("Webp", selectTab(saved, 2));
        assertEquals(names(logos, ".webp"), shownFiles(saved));
        assertEquals("Pdf", selectTab(saved, 1));
        File pdfDir = new File(app.getFilesDir(), "FootballLogoMakerPdf");
        // The Pdf tab lists the JPEG previews from the PDF folder, not the PDF files.
        assertEquals(names(pdfDir, ".jpg"), shownFiles(saved));

        // Deleting the only Pdf row removes both its preview and its PDF, which empties that
        // folder, while the three logo files stay.
        rows(saved).get(0).findViewById(R.id.deleteDesign).performClick();
        idle();
        assertEquals(0, rows(saved).size());
        assertEquals(0, pdfDir.list().length);
        assertEquals(3, logos.list().length);
    }

    @Test
    public void savedRowOpensShareScreenAndSharesThroughProvider() throws IOException {
        MainActivity editor = grantedEditor();
        save(editor, R.id.png_save_check);
        File png = only(new File(app.getFilesDir(), "FootballLogoMaker"), "IMG_.*\\.png");
        SavedActivity saved = openSavedScreen();

        // shareDesign sends the saved PNG through the chooser straight from the list.
        rows(saved).get(0).findViewById(R.id.shareDesign).performClick();
        assertArrayEquals(Files.readAllBytes(png.toPath()), read(sent(saved).getParcelableExtra(Intent.EXTRA_STREAM)));

        // Tapping the picture opens the Share screen with a file Uri of the PNG, and that screen's
        // Share must send the same bytes.
        rows(saved).get(0).findViewById(R.id.image_grid).performClick();
        Intent open = shadowOf(saved).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.fromFile(png).toString(), open.getStringExtra("fileuri"));
        ShareActivity share = start(ShareActivity.class, open);
        click(share, "Share");
        assertArrayEquals(Files.readAllBytes(png.toPath()), read(sent(share).getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by clicks, dialogs and
        // lifecycle calls is done before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible; the idle afterwards
        // runs whatever those steps posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static MainActivity editor() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The editor with storage permission and a two-colour background on the canvas. */
    private MainActivity grantedEditor() {
        // The permission is granted before the editor exists, so the check during save sees it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity editor = editor();
        Bitmap background = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.RED);
        // setPixels with stride 32 writes a 32x64 block at x=32, turning the right half blue over
        // the red fill: pixel (16,10) stays red and (48,10) is blue.
        background.setPixels(blue(32 * 64), 0, 32, 32, 0, 32, 64);
        ImageView image = editor.findViewById(R.id.backgroundImage);
        // FIT_XY stretches the 64x64 bitmap over the whole image view, so the two halves scale
        // with the view.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(background);
        idle();
        return editor;
    }

    private static int[] blue(int n) {
        int[] pixels = new int[n];
        Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }

    private static void saveAll(MainActivity editor) {
        save(editor, R.id.png_save_check, R.id.jpg_save_check, R.id.pdf_save_check, R.id.webp_save_check);
    }

    /** saveBtn, tick the given boxes in the save dialog, Save. */
    private static void save(MainActivity editor, int... boxes) {
        editor.findViewById(R.id.saveBtn).performClick();
        // The idle lets the dialog show before getLatestDialog fetches it.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int box : boxes) {
            // performClick toggles a box, so each id should be given once; a repeated id would
            // untick it.
            dialog.findViewById(box).performClick();
        }
        dialog.findViewById(R.id.btnSave).performClick();
        idle();
    }

    /** The ACTION_SEND inside the chooser the activity started last. */
    private static Intent sent(Activity activity) {
        // Removes the next started intent, which must be a chooser wrapping an ACTION_SEND in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private byte[] read(Uri uri) throws IOException {
        assertEquals(AUTHORITY, uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by containment and ignores case, so the loop keeps only a
        // Button whose text equals text exactly.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static File only(File dir, String regex) {
        File match = null;
        // matches tests the whole name; a second match fails at once, and no match fails after the
        // loop.
        for (File file : dir.listFiles()) {
            if (file.getName().matches(regex)) {
                assertNull("two files match " + regex, match);
                match = file;
            }
        }
        assertNotNull("no file " + regex + " in " + dir, match);
        return match;
    }

    /** Same size as the canvas; its red left and blue right half (lossy formats: near). */
    private static void assertCanvas(Bitmap actual, Bitmap expected) {
        assertNotNull(actual);
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        // Samples are taken at mid height, a quarter and three quarters across: for a 400-wide
        // canvas that is x=100 and x=300.
        int y = expected.getHeight() / 2;
        for (int x : new int[]{expected.getWidth() / 4, expected.getWidth() * 3 / 4}) {
            int a = actual.getPixel(x, y);
            int e = expected.getPixel(x, y);
            // Each channel may differ by less than 16: a JPEG red of 243 against 255 passes, while
            // 238 fails.
            assertTrue(Math.abs(Color.red(a) - Color.red(e)) < 16 && Math.abs(Color.green(a) - Color.green(e)) < 16
                    && Math.abs(Color.blue(a) - Color.blue(e)) < 16);
        }
        // Also checks that the expected bitmap shows red on the left and blue on the right, so a
        // blank canvas can't pass by matching a blank file.
        assertTrue(Color.red(expected.getPixel(expected.getWidth() / 4, y)) > 200);
        assertTrue(Color.blue(expected.getPixel(expected.getWidth() * 3 / 4, y)) > 200);
    }

    private static void assertOnePagePdf(byte[] bytes, int width, int height) {
        // ISO-8859-1 turns each byte into one char, so binary image data can't break the text
        // checks.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text.trim().endsWith("%%EOF"));
        // The lookahead excludes /Pages and longer names; the first find must succeed and a second
        // must not, so there is exactly one page object.
        Matcher page = Pattern.compile("/Type\\s*/Page(?![s\\w])").matcher(text);
        assertTrue(page.find());
        assertFalse(page.find());
        // The MediaBox must appear exactly as written, with single spaces: "[0 0 400 300]" for a
        // 400x300 canvas.
        assertTrue(text.contains("/MediaBox [0 0 " + width + " " + height + "]"));
    }

    private static SavedActivity openSavedScreen() {
        StartActivity startScreen = start(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        // The Saved screen is reached the way a user would, through the start screen's button, and
        // is built from the intent that button fired.
        click(startScreen, "Saved");
        Intent intent = shadowOf(startScreen).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), intent.getComponent().getClassName());
        return start(SavedActivity.class, intent);
    }

    /** Taps the tab's view; returns its text. */
    private static String selectTab(SavedActivity saved, int index) {
        TabLayout tabs = saved.findViewById(R.id.tablayout);
        // The tab strip is the TabLayout's first child, and index picks a tab view within that
        // strip.
        TextView tab = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
        tab.performClick();
        idle();
        return tab.getText().toString();
    }

    private static List<View> rows(SavedActivity saved) {
        // Only the rows the RecyclerView currently has attached are returned.
        RecyclerView list = saved.findViewById(R.id.viewpager).findViewById(R.id.savedImagesRecyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Names of the files the current page lists, by tapping each row's picture. */
    private static TreeSet<String> shownFiles(SavedActivity saved) {
        TreeSet<String> names = new TreeSet<>();
        for (View row : rows(saved)) {
            row.findViewById(R.id.image_grid).performClick();
            // Each tap starts the Share screen; the last path segment of its fileuri is the file
            // name, and reading the intent removes it from the queue.
            names.add(Uri.parse(shadowOf(saved).getNextStartedActivity().getStringExtra("fileuri")).getLastPathSegment());
        }
        return names;
    }

    private static TreeSet<String> names(File dir, String... endings) {
        TreeSet<String> names = new TreeSet<>();
        for (String name : dir.list()) {
            for (String ending : endings) {
                if (name.endsWith(ending)) {
                    names.add(name);
                }
            }
        }
        // Guards against a vacuous pass when two empty sets are compared.
        assertFalse(names.isEmpty());
        return names;
    }
}
