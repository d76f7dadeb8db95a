package unnamed;

import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;

/**
 * A paragraph of text to lay out: its measured intrinsics, at most maxLines lines, whether the
 * overflow is ellipsized, and the packed constraints it must fit.
 */
public final class TextLayoutSpec {
    public final AndroidParagraphIntrinsics intrinsics;
    public final int maxLines;
    public final boolean ellipsis;
    /**
     * Several constraints are packed into this one long, so it must be unpacked with the same
     * packing that made it.
     */
    public final long constraints;

    /**
     * Stores the arguments as given, with no checks or copies.
     */
    public TextLayoutSpec(AndroidParagraphIntrinsics intrinsics, int maxLines, boolean ellipsis, long constraints) {
        this.intrinsics = intrinsics;
        this.maxLines = maxLines;
        this.ellipsis = ellipsis;
        this.constraints = constraints;
    }
}
