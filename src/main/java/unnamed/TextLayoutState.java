/*
 * Holds layout state for a set of lines and forwards the TextLayout queries (attributes, width,
 * line count, layout function, prepare) to the wrapped inner layout. Its own logic is in
 * shiftLines, which moves every line and its offsets by an amount, but only after checking that
 * offset stays in range and that startIndex and endIndex stay inside the first and last lines. On
 * success it records the shift in scroll and sets flag after a positive shift.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public final class TextLayoutState implements TextLayout {
    public final LineInfo layout;
    public final TextLayout inner;
    public final boolean fixed;
    public final int maxLines;
    public final int minLines;
    public final List lines;

    public boolean flag;
    public int offset;
    public float scroll;
    public final float size;

    public final long duration;
    public final OrientationType spacing;
    public final int startIndex;
    public final int endIndex;
    public final int spanStart;
    public final CoroutineScope style;
    public final Decoration decoration;


    /**
     * Each argument is stored in the field assigned to it below, whatever its parameter name; for
     * example breakStrategy becomes startIndex and fontSizeDeltas becomes maxLines.
     */
    public TextLayoutState(LineInfo spanObj, int spanFlags, boolean z, float f, TextLayout layout, float lineHeight, boolean alwaysConsumes, ScopeImpl alignment, Decoration spanSources, long spacingMode, List spanInfo, int breakStrategy, int hyphenationFrequency, int justificationMode, OrientationType linePositionSpec, int fontSizeDeltas, int horizontalTransformationSpec) {
        this.layout = spanObj;
        this.offset = spanFlags;
        this.flag = z;
        this.scroll = f;
        this.size = lineHeight;
        this.fixed = alwaysConsumes;
        this.style = alignment;
        this.decoration = spanSources;
        this.duration = spacingMode;
        this.lines = spanInfo;
        this.startIndex = breakStrategy;
        this.endIndex = hyphenationFrequency;
        this.spanStart = justificationMode;
        this.spacing = linePositionSpec;
        this.maxLines = fontSizeDeltas;
        this.minLines = horizontalTransformationSpec;
        this.inner = layout;
    }

    @Override
    public final Map getAttributes() {
        return this.inner.getAttributes();
    }

    @Override
    public final int getWidth() {
        return this.inner.getWidth();
    }

    @Override
    public final void prepare() {
        this.inner.prepare();
    }

    @Override
    public final int getLineCount() {
        return this.inner.getLineCount();
    }

    @Override
    public final ChildLayoutFunction getLayoutFunction() {
        return this.inner.getLayoutFunction();
    }

    public final boolean shiftLines(int shiftPixels, boolean requestInvalidate) {
        // offset moves opposite to the shift and must stay in [0, layout.length): with offset 5
        // and length 10, a shift of 6 or of -5 is refused.
        if (this.fixed || this.lines.isEmpty() || this.layout == null || this.offset - shiftPixels < 0 || this.offset - shiftPixels >= this.layout.length) {
            return false;
        }
        LineInfo first = (LineInfo) CollectionUtils.first(this.lines);
        LineInfo last = (LineInfo) CollectionUtils.last(this.lines);
        if (first == null) {
            throw null;
        }
        if (last == null) {
            throw null;
        }
        // min is the room for a negative shift and min2 the room for a positive one. For a single
        // line with start 2, length 10, startIndex 5 and endIndex 8: min is 4 and min2 is 3, so
        // shifts from -3 to 2 pass. A shift of 0 is refused when min2 is 0 or less.
        int min = Math.min((first.start + first.length) - this.startIndex, (last.start + last.length) - this.endIndex);
        int min2 = Math.min(this.startIndex - first.start, this.endIndex - last.start);
        if (shiftPixels < 0) {
            if (min <= (-shiftPixels)) {
                return false;
            }
        } else if (min2 <= shiftPixels) {
            return false;
        }
        this.offset -= shiftPixels;
        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            LineInfo lineInfo = (LineInfo) this.lines.get(i);
            if (lineInfo == null) {
                throw null;
            }
            lineInfo.start = lineInfo.start + shiftPixels;
            int length = lineInfo.offsets.length;
            for (int i2 = 0; i2 < length; i2++) {
                // Only one side of each boundary pair moves: even indexes for left-to-right lines,
                // odd ones for right-to-left. LTR [10, 20, 30, 40] shifted by 2 becomes [12, 20,
                // 32, 40].
                if ((lineInfo.rtl && i2 % 2 == 1) || (!lineInfo.rtl && i2 % 2 == 0)) {
                    int[] iArr = lineInfo.offsets;
                    iArr[i2] = iArr[i2] + shiftPixels;
                }
            }
            if (requestInvalidate) {
                int size2 = lineInfo.segments.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    // Reports every segment index of the line to the updater, together with the
                    // line's index.
                    lineInfo.updater.update(i3, lineInfo.lineIndex);
                }
            }
        }
        // scroll holds the latest shift rather than a running total; flag is set by a positive
        // shift and never cleared here.
        this.scroll = shiftPixels;
        if (!this.flag && shiftPixels > 0) {
            this.flag = true;
        }
        return true;
    }
}
