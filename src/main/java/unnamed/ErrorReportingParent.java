package unnamed;

/** A child's link to its parent, through which the child reports that it failed. */
public interface ErrorReportingParent {
    /**
     * The result says whether the parent dealt with cause.
     */
    boolean handleError(Throwable cause);
}
