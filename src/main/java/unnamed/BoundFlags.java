package unnamed;

/**
 * Where a child's start and end lie against its parent's start and end. flags holds, for each of
 * the four comparisons (child start/parent start at bit 0, child start/parent end at 4, child
 * end/parent start at 8, child end/parent end at 12), the outcomes it accepts: 1 greater, 2 equal,
 * 4 less.
 */
public final class BoundFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    /** Whether every comparison that flags sets accepts its outcome. */
    public boolean matches() {
        return accepts(0, compare(childStart, parentStart))
                && accepts(4, compare(childStart, parentEnd))
                && accepts(8, compare(childEnd, parentStart))
                && accepts(12, compare(childEnd, parentEnd));
    }

    private boolean accepts(int shift, int outcome) {
        // A comparison with none of its three bits set is not checked. Example: flags 0x2 requires
        // childStart == parentStart and ignores the rest.
        return (flags & (7 << shift)) == 0 || (flags & (outcome << shift)) != 0;
    }
}
