package unnamed;

/** The painter an icon host currently shows; a null painter shows nothing. */
public final class LoadingState {
    public final ImagePainter painter;

    /**
     * The painter is fixed for this state.
     */
    public LoadingState(ImagePainter painter) {
        this.painter = painter;
    }
}
