package unnamed;

/** The question and the answer of one child measurement. */
public final class MeasureSpecs {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    /**
     * These are filled in by the measurement, so read them only after it returns.
     */
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean needsSolverPass;
    public int strategy;
}
