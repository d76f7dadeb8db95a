package unnamed;

/**
 * A widget of a constraint layout with its anchors and resolved position: the sides the solver
 * places, x and y once resolved (horizontalResolution / verticalResolution 2), and its minimum
 * size.
 */
public class Widget extends LayoutWidget {
    public final Anchor left = new Anchor();
    public final Anchor top = new Anchor();
    public final Anchor right = new Anchor();
    public final Anchor bottom = new Anchor();
    public final Anchor baseline = new Anchor();
    /**
     * Both start at -1, before any resolution state is reached.
     */
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public int x;
    public int y;
    public int minWidth;
    public int minHeight;
    public int visibility;
}
