package unnamed;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

/**
 * The axis rules of a row or column layout: how constraints are made for a child, how big a
 * placeable is along each axis, where the children go and the resulting layout.
 */
public interface RowColumnPolicy {
    /** Packed constraints for a child given main-axis bounds and the cross-axis maximum. */
    long createConstraints(int mainAxisMin, int mainAxisMax, int crossAxisMax, boolean isPrioritizing);

    Placeable measure(Measurable child, long constraints);

    int mainAxisSize(Placeable placeable);

    int crossAxisSize(Placeable placeable);

    /**
     * Fills mainAxisPositions with one offset per child, in the order of childrenMainAxisSize.
     */
    void populateMainAxisPositions(int mainAxisLayoutSize, int[] childrenMainAxisSize, int[] mainAxisPositions, MeasureScope measureScope);

    /**
     * Takes the positions populateMainAxisPositions produced; the arrays index the same children.
     */
    MeasureResult placeHelper(Placeable[] placeables, MeasureScope measureScope, int[] mainAxisPositions, int mainAxisLayoutSize, int crossAxisLayoutSize);
}
