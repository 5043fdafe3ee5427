// Host stand-in for the native PDF engine behind android.graphics.pdf.PdfDocument (Skia's PDF
// backend on a device), which Robolectric does not have. Each page is drawn into a page-sized
// ARGB bitmap; writeTo writes a plain PDF 1.4 with one JPEG image (/DCTDecode) per page, drawn
// over the page's MediaBox. Registered in src/test/resources/robolectric.properties.
package com.TelbeZa.FootballLogoMaker;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Constructor;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric runs this in place of PdfDocument's native calls and its startPage, while the
 * framework's own Java code still performs its checks and calls in here. Finished pages stay in
 * memory as bitmaps until writeTo turns them into a PDF.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /**
     * The framework object this shadow is attached to, used to reach its private checks and its
     * mCurrentPage field.
     */
    @RealObject
    private PdfDocument realDocument;

    /**
     * finishedPages and finishedInfos are parallel lists: index i in both is page i, and
     * nativeWriteTo relies on that.
     */
    private final List<Bitmap> finishedPages = new ArrayList<>();
    private final List<PdfDocument.PageInfo> finishedInfos = new ArrayList<>();
    /**
     * These hold the page in progress between startPage and nativeFinishPage, and are null
     * otherwise.
     */
    private Bitmap currentBitmap;
    private PdfDocument.PageInfo currentInfo;

    @Implementation
    protected long nativeCreateDocument() {
        // All state lives on the shadow, so the handle only has to be a value the framework passes
        // back; it is not read here.
        return 1L;
    }

    @Implementation
    protected void nativeClose(long document) {
        // Drops the finished page bitmaps so a closed document holds none.
        finishedPages.clear();
        finishedInfos.clear();
    }

    /** Same checks as the framework; the page's Canvas draws into a bitmap of the page size. */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        // The reflector calls the framework's private checks on the real object, so a closed
        // document or a still-open page throws as on a device.
        DocumentReflector document = reflector(DocumentReflector.class, realDocument);
        document.throwIfClosed();
        document.throwIfCurrentPageNotFinished();
        if (pageInfo == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        // The page size in points becomes the bitmap size in pixels one to one: a 595x842 page
        // gives a 595x842 bitmap.
        currentBitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(),
                Bitmap.Config.ARGB_8888);
        currentInfo = pageInfo;
        Canvas canvas = new Canvas(currentBitmap);
        // A PDF canvas draws in points, unscaled, with its origin at the content rect.
        canvas.setDensity(Bitmap.DENSITY_NONE);
        Rect content = pageInfo.getContentRect();
        // After the translate and clip, drawing at (0,0) lands at the content rect's corner and
        // nothing spills outside it: content rect (10,20,110,220) clips to 100x200.
        canvas.translate(content.left, content.top);
        canvas.clipRect(0, 0, content.width(), content.height());
        // Page's constructor is not public, so the reflector builds it around this canvas;
        // page.getCanvas() then draws into currentBitmap.
        PdfDocument.Page page = reflector(PageReflector.class).newPage(canvas, pageInfo);
        // Setting mCurrentPage lets the framework's finishPage accept this page and makes a second
        // startPage throw until it is finished.
        document.setCurrentPage(page);
        return page;
    }

    /** Called by the framework's finishPage after its checks, once mCurrentPage is cleared. */
    @Implementation
    protected void nativeFinishPage(long document) {
        // The page's bitmap moves to the finished list unrecycled, because writeTo still needs its
        // pixels.
        finishedPages.add(currentBitmap);
        finishedInfos.add(currentInfo);
        currentBitmap = null;
        currentInfo = null;
    }

    /** Called by the framework's writeTo after its checks. */
    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        // Object numbers are 1 for the catalog, 2 for the page tree, then three per page:
        // dictionary 3+3i, content 4+3i, image 5+3i. For two pages the kids are "3 0 R 6 0 R".
        // PdfWriter numbers objects in write order, so the writes below must keep this sequence.
        PdfWriter pdf = new PdfWriter();
        int pageCount = finishedPages.size();
        pdf.object("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        pdf.object("<< /Type /Pages /Kids [ " + kids + "] /Count " + pageCount + " >>");
        for (int i = 0; i < pageCount; i++) {
            Bitmap bitmap = finishedPages.get(i);
            int w = finishedInfos.get(i).getPageWidth();
            int h = finishedInfos.get(i).getPageHeight();
            int pageObj = 3 + 3 * i;
            pdf.object("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "]"
                    + " /Resources << /XObject << /Im0 " + (pageObj + 2) + " 0 R >> >>"
                    + " /Contents " + (pageObj + 1) + " 0 R >>");
            // The cm matrix scales the unit image square up to w by h points before Im0 is
            // painted; q and Q save and restore the graphics state around it.
            byte[] content = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q\n")
                    .getBytes(StandardCharsets.US_ASCII);
            pdf.stream("<< /Length " + content.length + " >>", content);
            byte[] jpeg = toJpeg(bitmap);
            // The image's pixel size equals the page size, because startPage sized the bitmap that
            // way.
            pdf.stream("<< /Type /XObject /Subtype /Image /Width " + bitmap.getWidth()
                    + " /Height " + bitmap.getHeight() + " /ColorSpace /DeviceRGB"
                    + " /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>", jpeg);
        }
        out.write(pdf.finish());
        out.flush();
    }

    /** Transparent areas show as paper: the page is put over white before JPEG drops alpha. */
    private static byte[] toJpeg(Bitmap page) {
        // DENSITY_NONE keeps drawBitmap pixel for pixel. A fully transparent pixel ends white and
        // a half-transparent red one ends pink.
        Bitmap opaque = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(opaque);
        canvas.setDensity(Bitmap.DENSITY_NONE);
        canvas.drawBitmap(page, 0, 0, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        opaque.compress(Bitmap.CompressFormat.JPEG, 92, jpeg);
        opaque.recycle();
        return jpeg.toByteArray();
    }

    /** Numbered objects (1, 2, ...) written in order, then the xref table and trailer. */
    private static final class PdfWriter {
        /**
         * bytes holds the whole file; offsets holds each object's starting byte, with index i
         * belonging to object i+1.
         */
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final List<Integer> offsets = new ArrayList<>();

        PdfWriter() {
            ascii("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        }

        void object(String body) {
            start();
            ascii(body + "\nendobj\n");
        }

        void stream(String dictionary, byte[] data) {
            start();
            // Stream data is copied raw, so JPEG bytes pass through unchanged.
            ascii(dictionary + "\nstream\n");
            bytes.write(data, 0, data.length);
            ascii("\nendstream\nendobj\n");
        }

        byte[] finish() {
            // The xref table's own offset, which startxref at the end must point to.
            int xref = bytes.size();
            // The count is the objects plus free entry 0. Each entry is exactly 20 bytes, which is
            // why offsets are zero-padded to ten digits.
            ascii("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                ascii(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
            }
            // /Root 1 0 R names the catalog, the first object written.
            ascii("trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n"
                    + xref + "\n%%EOF\n");
            return bytes.toByteArray();
        }

        private void start() {
            // The offset is recorded before the header; the object number is the list size after
            // adding, so the first object is 1.
            offsets.add(bytes.size());
            ascii(offsets.size() + " 0 obj\n");
        }

        private void ascii(String text) {
            // ISO-8859-1 writes one byte per char, which keeps the recorded offsets equal to the
            // real byte positions.
            byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
            bytes.write(data, 0, data.length);
        }
    }

    @ForType(PdfDocument.class)
    interface DocumentReflector {
        void throwIfClosed();

        void throwIfCurrentPageNotFinished();

        @Accessor("mCurrentPage")
        void setCurrentPage(PdfDocument.Page page);
    }

    @ForType(PdfDocument.Page.class)
    interface PageReflector {
        @Constructor
        PdfDocument.Page newPage(Canvas canvas, PdfDocument.PageInfo pageInfo);
    }
}
