package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.Map;

/** The scope a layout is measured in. */
public interface LayoutDirectionProvider {
    /**
     * Read during measurement; results may differ between left-to-right and right-to-left.
     */
    LayoutDirection getLayoutDirection();

    /** The layout of the given size and alignment lines, whose children placement places. */
    TextLayout layout(int width, int height, Map alignmentLines, ChildLayoutFunction placement);
}
