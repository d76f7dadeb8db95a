/*
 * Reserves space in a line of text without drawing anything. Android calls getSize during layout,
 * which stores the paint's font metrics, marks the span as laid out, sets width and ascent, and
 * copies adjusted metrics into the line's FontMetricsInt. getWidth, getAscent and getFontMetrics
 * throw until getSize has run once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderSpan extends ReplacementSpan {
    public int ascent;
    public Paint.FontMetricsInt fontMetrics;
    public boolean laidOut;
    public int width;

    /**
     * Throws through Kotlin's uninitialized-property check until getSize has stored metrics.
     */
    public final Paint.FontMetricsInt getFontMetrics() {
        Paint.FontMetricsInt fontMetricsInt = this.fontMetrics;
        if (fontMetricsInt != null) {
            return fontMetricsInt;
        }
        Intrinsics.throwUninitializedProperty("fontMetrics");
        throw null;
    }

    public final int getAscent() {
        if (this.laidOut) {
            return this.ascent;
        }
        throw new IllegalStateException("PlaceholderSpan is not laid out yet.".toString());
    }

    public final int getWidth() {
        if (this.laidOut) {
            return this.width;
        }
        throw new IllegalStateException("PlaceholderSpan is not laid out yet.".toString());
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        // The flag is set first so the getAscent and getWidth calls further down do not throw.
        this.laidOut = true;
        paint.getTextSize();
        Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
        this.fontMetrics = paintMetrics;
        // The metrics compared are the ones just stored, so this checks that descent is greater
        // than ascent; ascent is usually negative, and when descent is not greater the call
        // throws.
        if (getFontMetrics().descent > paintMetrics.ascent) {
            // Both values are the ceiling of 0, so width and ascent are always 0.
            float ceil = (float) Math.ceil(0.0f);
            float ceil2 = (float) Math.ceil(0.0f);
            this.width = (int) ceil;
            this.ascent = (int) ceil2;
            if (fontMetricsInt != null) {
                fontMetricsInt.ascent = getFontMetrics().ascent;
                fontMetricsInt.descent = getFontMetrics().descent;
                fontMetricsInt.leading = getFontMetrics().leading;
                // With ascent 0, only a positive line ascent is clamped: 5 becomes 0, while -20
                // stays -20.
                if (fontMetricsInt.ascent > (-getAscent())) {
                    fontMetricsInt.ascent = -getAscent();
                }
                // Top and bottom are widened so they still cover the possibly adjusted ascent and
                // descent.
                fontMetricsInt.top = Math.min(getFontMetrics().top, fontMetricsInt.ascent);
                fontMetricsInt.bottom = Math.max(getFontMetrics().bottom, fontMetricsInt.descent);
            }
            return getWidth();
        }
        throw new IllegalArgumentException("Invalid fontMetrics: line height can not be negative.".toString());
    }
}
