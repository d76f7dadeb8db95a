package unnamed;

/** Chooses the tracks renderers play; tells invalidationHandler when its choice must be made again. */
public abstract class TrackSelector {
    /**
     * Null until assigned; the selector calls it to have its selection made again.
     */
    public InvalidationCallback invalidationHandler;

    /** Takes new parameters for the next selection. */
    public abstract void setParameters(SelectionParameters parameters);

    /** Takes new parameters and has the selection made again when they changed. */
    public abstract void setParametersAndNotify(SelectionParameters parameters);
}
