/*
 * A StateBase built with 0 whose string form is IN_PROGRESS.
 */
package unnamed;

public final class InProgressState extends StateBase {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }

    public InProgressState() {
        super(0);
    }
}
