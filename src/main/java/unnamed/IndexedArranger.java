package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * The arrangement picked by kind: 0 end (bottom), 1 start (top), 2 space around, 3 space evenly.
 * Right to left, start and end swap sides and the items are reversed.
 */
public final class IndexedArranger implements Arrangement.HorizontalOrVertical {
    public final int kind;

    public IndexedArranger(int kind) {
        this.kind = kind;
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        boolean rtl = layoutDirection == LayoutDirection.Rtl;
        switch (kind) {
            case 0:
                if (rtl) {
                    LayoutArrangement.arrangeStart(sizes, outPositions, true);
                } else {
                    LayoutArrangement.arrangeEnd(totalSize, sizes, outPositions, false);
                }
                return;
            case 1:
                if (rtl) {
                    LayoutArrangement.arrangeEnd(totalSize, sizes, outPositions, true);
                } else {
                    LayoutArrangement.arrangeStart(sizes, outPositions, false);
                }
                return;
            case 2:
                LayoutArrangement.arrangeSpaceAround(totalSize, sizes, outPositions, rtl);
                return;
            default:
                LayoutArrangement.arrangeSpaceEvenly(totalSize, sizes, outPositions, rtl);
        }
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, int[] outPositions) {
        switch (kind) {
            case 0:
                LayoutArrangement.arrangeEnd(totalSize, sizes, outPositions, false);
                return;
            case 1:
                LayoutArrangement.arrangeStart(sizes, outPositions, false);
                return;
            case 2:
                LayoutArrangement.arrangeSpaceAround(totalSize, sizes, outPositions, false);
                return;
            default:
                LayoutArrangement.arrangeSpaceEvenly(totalSize, sizes, outPositions, false);
        }
    }
}
