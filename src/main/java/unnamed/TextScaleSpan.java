/*
 * Span that changes text in both the measure and draw hooks, so layout and rendering agree. Mode 0
 * shifts the baseline by the ascent times factor, and any other mode adds factor to the horizontal
 * skew.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextScaleSpan extends MetricAffectingSpan {
    public final int mode;
    public final float factor;

    public TextScaleSpan(int mode, float factor) {
        super();
        this.mode = mode;
        this.factor = factor;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                // ascent() is negative, so a positive factor moves text up. With an ascent of -40
                // and a factor of 0.51, ceil(-20.4) gives a shift of -20 px.
                textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.factor);
                return;

            default:
                // The skew is added to the paint's current skew, so nested spans stack.
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.factor);
                return;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.factor);
                return;

            default:
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.factor);
                return;
        }
    }
}
