package unnamed;

/** The scope children are placed in, once their parent is measured. */
public abstract class PlacementScope {
    /** Places the child with its top left at x, y (its own offset kept), with no layer. */
    public static void place(PlacementScope scope, Positioned child, int x, int y) {
        // centerOffset packs x in the high 32 bits and y in the low 32. Example: offset (3, 4)
        // placed at 10, 20 lands at 13, 24.
        child.drawWithAlpha(PackedCoordinates.pack(x + (int) (child.centerOffset >> 32), y + (int) child.centerOffset), 0.0f, null);
    }

    /** Places the child at a packed x/y position. */
    public static void place(PlacementScope scope, Positioned child, long position) {
        // Unpacks the position the same way: x from the high 32 bits, y from the low.
        place(scope, child, (int) (position >> 32), (int) position);
    }
}
