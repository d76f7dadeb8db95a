/*
 * Keeps a built paragraph layout with the text, style and line settings it came from, and drops
 * that layout when the constraints change. setConstraints packs the new constraints' max width and
 * max height into one long and compares it with lastDensity. On a change or a null argument it
 * clears paragraph, layoutResult and layoutDirection, zeroes the packed bounds and size, and
 * resets dirty. toString reads lastDensity back as two floats.
 */
package unnamed;

import androidx.compose.ui.text.Paragraph;
import androidx.compose.ui.text.android.LayoutIntrinsics;
import androidx.compose.ui.unit.LayoutDirection;

public final class ParagraphLayoutCache {
    public Paragraph paragraph;
    public String text;
    public TextStyleSpec style;
    public ParagraphStyleSpec paragraphStyle;
    public int maxLines;
    public boolean softWrap;
    public int overflow;
    public int minLines;
    public ParagraphLayoutResult layoutResult;
    public LayoutDirection layoutDirection;
    public ParagraphConstraints constraints;
    public boolean dirty;
    public LayoutIntrinsics intrinsics;
    public long lastBounds;
    public long lastDensity;
    public long lastSize;

    public ParagraphLayoutCache(String text, TextStyleSpec style, ParagraphStyleSpec paragraphStyle, int maxLines, boolean softWrap, int overflow, int minLines) {
        this.text = text;
        this.style = style;
        this.paragraphStyle = paragraphStyle;
        this.maxLines = maxLines;
        this.softWrap = softWrap;
        this.overflow = overflow;
        this.minLines = minLines;
        // lastDensity starts at the same UNSPECIFIED value that setConstraints computes for null
        // constraints.
        lastDensity = DensityCompat.UNSPECIFIED;
        lastSize = ComposeInvoker.pack(0, 0);
        lastBounds = FieldValidator.pack(0, 0, 0, 0);
    }


    public final void setConstraints(ParagraphConstraints newConstraints) {
        ParagraphConstraints previous = constraints;
        long density = DensityCompat.UNSPECIFIED;
        if (newConstraints != null) {
            int tag = DensityCompat.TYPE_TAG;
            density = DensityCompat.pack(newConstraints.maxWidth(), newConstraints.maxHeight());
        }
        // The first constraints are adopted without clearing anything.
        if (previous == null) {
            constraints = newConstraints;
            lastDensity = density;
        } else if (newConstraints == null || lastDensity != density) {
            constraints = newConstraints;
            lastDensity = density;
            paragraph = null;
            layoutResult = null;
            layoutDirection = null;
            lastBounds = FieldValidator.pack(0, 0, 0, 0);
            lastSize = ComposeInvoker.pack(0, 0);
            dirty = false;
        }
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ParagraphLayoutCache(paragraph=");
        sb.append(paragraph != null ? "<paragraph>" : "null");
        sb.append(", lastDensity=");
        long density = lastDensity;
        int tag = DensityCompat.TYPE_TAG;
        // The high 32 bits are printed as density and the low 32 bits as fontScale, each
        // reinterpreted with Float.intBitsToFloat.
        sb.append((Object) ("InlineDensity(density=" + Float.intBitsToFloat((int) (density >> 32)) + ", fontScale=" + Float.intBitsToFloat((int) (density & 4294967295L)) + ")"));
        sb.append(')');
        return sb.toString();
    }
}
