package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/** Places the items together in the middle of the axis; right to left, the items are reversed. */
public final class CenterArranger implements Arrangement.HorizontalOrVertical {
    public final int kind;

    public CenterArranger(int kind) {
        this.kind = kind;
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        // Right to left, the positions are mirrored, so the first item sits rightmost.
        LayoutArrangement.arrangeCentered(totalSize, sizes, outPositions, layoutDirection == LayoutDirection.Rtl);
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, int[] outPositions) {
        // Without a layout direction, the order is never reversed.
        LayoutArrangement.arrangeCentered(totalSize, sizes, outPositions, false);
    }
}
