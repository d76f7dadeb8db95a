package unnamed;

/**
 * A widget of a constraint layout pass. Dimension behaviours per axis (0 horizontal, 1 vertical):
 * 1 fixed, 2 wrap content, 3 match constraint, 4 match parent.
 */
public class LayoutWidget {
    /**
     * Both axes start as 1, fixed, in the numbering of the class comment.
     */
    public final int[] dimensionBehaviors = {1, 1};
    public final int[] resolvedMatchDefaults = {0, 0};
    public float dimensionRatio;
    public boolean hasBaseline;
    private int width;
    private int height;
    private int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBaselineDistance() {
        return baselineDistance;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
        // Only a positive distance sets hasBaseline. Example: 12 sets it, while 0 or -1 clears it.
        this.hasBaseline = baselineDistance > 0;
    }
}
