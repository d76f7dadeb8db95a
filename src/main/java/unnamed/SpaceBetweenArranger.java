/*
 * Places items with equal gaps between neighbours and none at the ends, on either axis. The
 * positions are computed by LayoutArrangement.arrangeSpaceBetween.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/** Spreads the free space evenly between the items, none before the first or after the last. */
public final class SpaceBetweenArranger implements Arrangement.HorizontalOrVertical {
    public final int kind;

    public SpaceBetweenArranger(int kind) {
        this.kind = kind;
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        // Horizontal layouts pass whether the direction is right-to-left. The vertical overload
        // below has no direction and always passes false.
        LayoutArrangement.arrangeSpaceBetween(totalSize, sizes, outPositions, layoutDirection == LayoutDirection.Rtl);
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, int[] outPositions) {
        LayoutArrangement.arrangeSpaceBetween(totalSize, sizes, outPositions, false);
    }
}
