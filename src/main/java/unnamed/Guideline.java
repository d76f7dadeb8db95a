package unnamed;

/**
 * A guideline widget: vertical (orientation 1) or horizontal, placed at an offset from the
 * parent's begin or end, or at a percent of the parent; -1 means an offset is unset.
 */
public class Guideline extends ConstraintWidget {
    public int orientation;
    public int relativeBegin = -1;
    public int relativeEnd = -1;
    /**
     * The percent uses -1 for unset too, like the two offsets.
     */
    public float relativePercent = -1.0f;
}
