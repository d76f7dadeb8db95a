/*
 * Selectable entry that counts as selected exactly when the shared items list contains it. Its
 * bounds and anchors start as null and are public fields for callers to set.
 */
package unnamed;

import java.util.List;

public final class SelectionItem implements Selectable {
    public final int index;
    public final List items;
    public Anchor endAnchor;
    public Float maxValue;
    public Float minValue;
    public Anchor startAnchor;

    public SelectionItem(int index, List items) {
        this.index = index;
        this.items = items;
        this.minValue = null;
        this.maxValue = null;
        this.startAnchor = null;
        this.endAnchor = null;
    }

    @Override
    public boolean isSelected() {
        // SelectionItem does not override equals, so contains checks whether this same object is
        // in the list.
        return this.items.contains(this);
    }
}
