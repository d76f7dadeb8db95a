// Stand-in for a part of the Android host that Robolectric lacks: android.graphics.pdf.PdfRenderer
// (pdfium) has no working native side under Robolectric. This Robolectric shadow (registered in
// src/test/resources/robolectric.properties, with PdfRendererPageStandIn) opens PDF files such as
// the ones PdfDocumentStandIn writes: it counts their pages and reads each page's size from its
// MediaBox; a file that is not a PDF is refused with an IOException, as the real renderer does.
// Rendering paints the page white: the text is not drawn.
package com.eltatro.stubs.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    private static final Pattern PAGE = Pattern.compile(
            "/Type\\s*/Page\\b(?!s).*?/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([-\\d.]+)\\s+([-\\d.]+)", Pattern.DOTALL);

    @RealObject
    private PdfRenderer realRenderer;
    /** {width, height} in points, one per page. */
    final List<int[]> pageSizes = new ArrayList<>();
    private boolean closed;
    private PdfRenderer.Page openPage;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) throw new NullPointerException("input cannot be null");
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            in.getChannel().position(0);
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
        // Pages are found by a text search for MediaBox, not through the page tree, so inherited
        // or compressed boxes are missed.
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            pageSizes.add(new int[]{(int) Double.parseDouble(m.group(1)), (int) Double.parseDouble(m.group(2))});
        }
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (openPage != null) throw new IllegalStateException("Current page not closed");
        if (index < 0 || index >= pageSizes.size()) throw new IllegalArgumentException("Invalid page index");
        try {
            Constructor<PdfRenderer.Page> make = PdfRenderer.Page.class
                    .getDeclaredConstructor(PdfRenderer.class, int.class);
            make.setAccessible(true);
            openPage = make.newInstance(realRenderer, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PdfRendererPageStandIn page = Shadow.extract(openPage);
        page.size = pageSizes.get(index);
        page.renderer = this;
        return openPage;
    }

    void pageClosed() {
        openPage = null;
    }

    @Implementation
    protected void close() {
        // Unlike the real renderer, this stub does not throw when closed twice or while a page is
        // open.
        closed = true;
    }

    private void throwIfClosed() {
        if (closed) throw new IllegalStateException("Already closed");
    }
}
