/*
 * Saves the finished work as public files and builds small bitmaps and drawables sized from a
 * view. saveImage picks the encoder from the extension and hands off to writeImage, which takes
 * one of two routes. From API 29 it inserts a MediaStore row and streams into it through
 * writeToMediaStore. Older versions write a plain file under the public Pictures directory.
 * createPdf draws the bitmap on one PDF page, then splits the same way into Documents.
 */
package com.TelbeZa.FootballLogoMaker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Public copies of the saved work (Pictures/ and Documents/) and small bitmap/drawable helpers.
 */
public class Utils {

    /**
     * Log tag; only createPdf logs.
     */
    private static final String TAG = "Utils";

    /**
     * Writes Pictures/<folder>/<fileName>. The format follows the extension: .jpg/.jpeg is JPEG,
     * .webp is WebP (lossless from API 30), anything else PNG.
     */
    public static void saveImage(Context context, Bitmap bitmap, String folder, String fileName) throws IOException {
        // Lowercasing is only for the extension test: "Logo.JPG" still encodes as JPEG, and the
        // name is stored unchanged.
        String name = fileName.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            writeImage(context, bitmap, folder, fileName, Bitmap.CompressFormat.JPEG, "image/jpeg");
        } else if (name.endsWith(".webp")) {
            writeImage(context, bitmap, folder, fileName, webpFormat(), "image/webp");
        } else {
            writeImage(context, bitmap, folder, fileName, Bitmap.CompressFormat.PNG, "image/png");
        }
    }

    /**
     * Writes Pictures/<folder>/<fileName> as WebP, lossless from API 30.
     */
    public static void saveImageWebp(Context context, Bitmap bitmap, String folder, String fileName) throws IOException {
        writeImage(context, bitmap, folder, fileName, webpFormat(), "image/webp");
    }

    /**
     * WEBP is deprecated from API 30, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private static Bitmap.CompressFormat webpFormat() {
        // From API 30 lossless WebP is asked for by name; older versions only have the single WEBP
        // format, at writeImage's quality 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Bitmap.CompressFormat.WEBP_LOSSLESS;
        }
        return Bitmap.CompressFormat.WEBP;
    }

    @SuppressWarnings("deprecation")
    private static void writeImage(Context context, Bitmap bitmap, String folder, String fileName,
                                   Bitmap.CompressFormat format, String mimeType) throws IOException {
        // From API 29 there is no direct path; RELATIVE_PATH places the row under
        // Pictures/<folder>.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
            writeToMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, bitmap, format, null);
        } else {
            // Before API 29 this writes straight to shared storage, which needs write access to
            // it. FileOutputStream truncates any existing file of the same name.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
            // Checking exists() first matters: mkdirs() also returns false when the folder is
            // already there.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                // compress returns false when encoding fails. Quality 100 is ignored by PNG.
                if (!bitmap.compress(format, 100, out)) {
                    throw new IOException("cannot encode " + fileName);
                }
            }
        }
    }

    /**
     * Inserts a row and writes either the bitmap (format given) or the PDF document into it. The
     * row is removed again when writing fails.
     */
    private static void writeToMediaStore(Context context, Uri collection, ContentValues values, Bitmap bitmap,
                                          Bitmap.CompressFormat format, PdfDocument pdf) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the provider refuses the row.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            throw new IOException("cannot create a row in " + collection);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("cannot open " + uri);
            }
            // Callers pass exactly one of pdf and bitmap; a non-null pdf takes precedence.
            if (pdf != null) {
                pdf.writeTo(out);
            } else if (!bitmap.compress(format, 100, out)) {
                throw new IOException("cannot encode " + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            }
        } catch (IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
    }

    /**
     * Writes a one-page PDF of the bitmap (white under transparent parts) to
     * Documents/<folder>/<fileName>. Failures are logged only.
     */
    public static void createPdf(Context context, Bitmap bitmap, String folder, String fileName) {
        PdfDocument document = new PdfDocument();
        try {
            // Page size in PDF points equals the bitmap size in pixels, so the page matches the
            // image 1:1; the page number is 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            // Painting white first makes transparent pixels come out white rather than undefined.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/" + folder);
                // PDFs are not images, so the row goes into the general Files collection on the
                // primary external volume.
                writeToMediaStore(context, MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                        values, null, null, document);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folder);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    document.writeTo(out);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "createPdf: " + e.getMessage(), e);
        } finally {
            // Closing releases the document's native resources on both success and failure, and
            // only after writeTo has finished.
            document.close();
        }
    }

    /**
     * A two-colour GradientDrawable. type CustomGradientFragment.RADIAL_GRADIENT gives a radial one, anything else
     * (also null) a linear one. orientation 1..8 is CustomGradientFragment's TOP_BOTTOM..TL_BR;
     * other values mean TOP_BOTTOM. Its size is the view's, or the view's minimum size when the
     * view is not laid out.
     */
    public static Drawable createCustomGradient(View v, int start, int end, String type, int orientation) {
        // Maps the 1-based orientation onto the enum's declaration order: 3 gives values()[2],
        // RIGHT_LEFT. 0 or 9 falls back to TOP_BOTTOM.
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        GradientDrawable.Orientation o = (orientation >= 1 && orientation <= orientations.length)
                ? orientations[orientation - 1] : GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable drawable = new GradientDrawable(o, new int[]{start, end});

        int width = 0;
        int height = 0;
        if (v != null) {
            // An unlaid view reports width 0, so its minimum width stands in.
            width = v.getWidth() > 0 ? v.getWidth() : v.getMinimumWidth();
            height = v.getHeight() > 0 ? v.getHeight() : v.getMinimumHeight();
        }
        if (CustomGradientFragment.RADIAL_GRADIENT.equals(type)) {
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The radius is half the larger side: 300x200 gives 150. If both sides are 0, a 256 px
            // radius keeps the radial gradient visible.
            int radius = Math.max(width, height) / 2;
            drawable.setGradientRadius(radius > 0 ? radius : 256);
        } else {
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }
        // Without setSize the drawable has no intrinsic size and takes its size from the bounds it
        // is given.
        if (width > 0 && height > 0) {
            drawable.setSize(width, height);
        }
        return drawable;
    }

    /**
     * As StickerView.drawableToBitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Kept here so callers convert drawables the same way the sticker view does.
        return StickerView.drawableToBitmap(drawable);
    }

    /**
     * A bitmap of the view's size (its minimum size when not laid out, at least 1x1) filled with
     * the colour.
     */
    public static Bitmap createColorBitmap(View view, int color) {
        int width = 0;
        int height = 0;
        if (view != null) {
            width = view.getWidth() > 0 ? view.getWidth() : view.getMinimumWidth();
            height = view.getHeight() > 0 ? view.getHeight() : view.getMinimumHeight();
        }
        // Bitmap.createBitmap throws on a zero dimension, hence the clamp; a null view yields a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        // eraseColor sets every pixel, alpha included, so a translucent colour stays translucent.
        bitmap.eraseColor(color);
        return bitmap;
    }
}
