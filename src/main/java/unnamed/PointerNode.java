package unnamed;

/** A node that pointer events are dispatched to, with the pointers it tracks and its modifier node. */
public abstract class PointerNode {
    /**
     * Both holders are final; their fields change in place.
     */
    public final Tracked tracked = new Tracked();
    public final ModifierNode modifierNode = new ModifierNode();

    /** Dispatches the changes to this node; true if it handled them. */
    public abstract boolean dispatchEvent(ChangeMap changes, LayoutCoords coordinates, FormatHolder scheduler, boolean isInBounds);

    /** Updates the node after its modifier changed. */
    public abstract void update();

    /** Cancels pointer input handling of this node. */
    public abstract void cancel();

    /** The pointers this node tracks. */
    public static final class Tracked {
        /**
         * The number of tracked pointers; it starts at 0.
         */
        public int count;
    }

    /** Whether the node's modifier is attached. */
    public static final class ModifierNode {
        public boolean attached;
    }
}
