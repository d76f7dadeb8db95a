// Stand-in for a part of the Android host that Robolectric lacks: android.graphics.pdf.PdfDocument
// has no working native side under Robolectric ("document is closed!" on the first page). This
// Robolectric shadow (registered in src/test/resources/robolectric.properties) lets the app's own
// code write its PDFs (the invoice): each page gets a canvas on a bitmap of the page's size, the
// text drawn on it is kept, and writeTo writes a small real PDF with one page per page and that
// text, in drawing order, at the places it was drawn (transforms aside). Shapes and pictures are
// not kept. PdfRendererStandIn reads these files back.
package com.eltatro.stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Pages go through startPage and finishPage one at a time. Each finished page's info and kept text
 * lines are stored for writeTo, which builds the whole file as one string.
 */
@Implements(PdfDocument.class)
public class PdfDocumentStandIn {
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private final List<List<String>> pageTexts = new ArrayList<>();
    private PdfDocument.Page currentPage;
    private TextCanvas currentCanvas;
    private boolean closed;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        if (closed) throw new IllegalStateException("document is closed!");
        if (currentPage != null) throw new IllegalStateException("Previous page not finished!");
        currentCanvas = new TextCanvas(pageInfo.getPageWidth(), pageInfo.getPageHeight());
        try {
            Constructor<PdfDocument.Page> make = PdfDocument.Page.class
                    .getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            make.setAccessible(true);
            currentPage = make.newInstance(currentCanvas, pageInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return currentPage;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        if (closed) throw new IllegalStateException("document is closed!");
        // A null page throws IllegalStateException here, while Android's PdfDocument throws
        // IllegalArgumentException for null.
        if (page == null || page != currentPage) throw new IllegalStateException("invalid page");
        pages.add(page.getInfo());
        pageTexts.add(currentCanvas.lines);
        try {
            Method finish = PdfDocument.Page.class.getDeclaredMethod("finish");
            finish.setAccessible(true);
            finish.invoke(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        currentPage = null;
        currentCanvas = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) throw new IllegalStateException("document is closed!");
        if (currentPage != null) throw new IllegalStateException("Current page not finished!");
        // The stream is not checked for null. Android's writeTo throws IllegalArgumentException
        // for a null stream, but here the write fails with a NullPointerException.
        out.write(render().getBytes(StandardCharsets.ISO_8859_1));
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return Collections.unmodifiableList(pages);
    }

    @Implementation
    protected void close() {
        closed = true;
        currentPage = null;
    }

    /** A PDF 1.4 file: catalog, page tree, then per page its page object and content stream. */
    private String render() {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        int pageCount = pages.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) kids.append(4 + 2 * i).append(" 0 R ");
        offsets.add(pdf.length());
        pdf.append("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.length());
        pdf.append("2 0 obj\n<< /Type /Pages /Kids [").append(kids).append("] /Count ").append(pageCount)
                .append(" >>\nendobj\n");
        offsets.add(pdf.length());
        pdf.append("3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>\nendobj\n");
        for (int i = 0; i < pageCount; i++) {
            PdfDocument.PageInfo info = pages.get(i);
            StringBuilder content = new StringBuilder();
            for (String line : pageTexts.get(i)) content.append(line).append('\n');
            offsets.add(pdf.length());
            pdf.append(4 + 2 * i).append(" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(info.getPageWidth()).append(' ').append(info.getPageHeight())
                    .append("] /Resources << /Font << /F1 3 0 R >> >> /Contents ").append(5 + 2 * i)
                    .append(" 0 R >>\nendobj\n");
            offsets.add(pdf.length());
            pdf.append(5 + 2 * i).append(" 0 obj\n<< /Length ").append(content.length()).append(" >>\nstream\n")
                    .append(content).append("endstream\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    /** A page's canvas: draws on a bitmap and keeps each text as a PDF text operation. */
    static final class TextCanvas extends Canvas {
        final List<String> lines = new ArrayList<>();
        final int height;

        TextCanvas(int width, int height) {
            super(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
            this.height = height;
        }

        private void keep(CharSequence text, float x, float y, Paint paint) {
            String escaped = text.toString().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            StringBuilder latin = new StringBuilder();
            for (char c : escaped.toCharArray()) latin.append(c < 256 ? c : '?');
            // Only the Paint's text size is used; its typeface, colour and alignment are not.
            // Centred or right-aligned text is therefore placed as if left-aligned at x, every run
            // is set in Helvetica, and characters above 255 become '?'.
            lines.add(String.format(java.util.Locale.ROOT, "BT /F1 %.1f Tf %.1f %.1f Td (%s) Tj ET",
                    paint.getTextSize(), x, height - y, latin));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            keep(text, x, y, paint);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            keep(text.subSequence(start, end), x, y, paint);
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            keep(new String(text, index, count), x, y, paint);
            super.drawText(text, index, count, x, y, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                float x, float y, boolean isRtl, Paint paint) {
            keep(text.subSequence(start, end), x, y, paint);
            super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }
    }
}
