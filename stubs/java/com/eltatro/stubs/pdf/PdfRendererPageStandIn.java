// Stand-in for a part of the Android host that Robolectric lacks: one page of
// android.graphics.pdf.PdfRenderer (see PdfRendererStandIn, which opens it). Its size is the
// page's MediaBox; rendering paints the target bitmap white.
package com.eltatro.stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.Page.class)
public class PdfRendererPageStandIn {
    int index;
    int[] size = {0, 0};
    PdfRendererStandIn renderer;
    private boolean closed;

    @Implementation
    protected void __constructor__(PdfRenderer owner, int index) {
        this.index = index;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return size[0];
    }

    @Implementation
    protected int getHeight() {
        return size[1];
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        if (closed) throw new IllegalStateException("Already closed");
        // Clip, transform and mode are ignored here.
        destination.eraseColor(Color.WHITE);
    }

    @Implementation
    protected void close() {
        // Unlike this stub, a real page throws on a second close.
        if (closed) return;
        closed = true;
        if (renderer != null) renderer.pageClosed();
    }
}
