/*
 * Holds one TextPaint with text size 10, and a static per-thread slot shared by every instance.
 */
package unnamed;

import android.text.TextPaint;

public final class TextMeasurer implements MeasureCallback {
    public static final ThreadLocal sharedCache = new ThreadLocal();
    public final TextPaint paint = new TextPaint();

    public TextMeasurer() {
        this.paint.setTextSize(10.0f);
    }
}
