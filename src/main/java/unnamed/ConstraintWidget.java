package unnamed;

/** A widget of a constraint layout: its position, its parent and its two axis runs. */
public class ConstraintWidget {
    public ConstraintWidget parent;
    /**
     * Each axis has its own run, held separately from the other.
     */
    public WidgetRun horizontalRun;
    public WidgetRun verticalRun;
    public int x;
    public int y;
}
