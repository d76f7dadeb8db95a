package unnamed;

/** A pointer event being dispatched, with the raw event it was made from. */
public final class PointerEventInput {
    /**
     * Kept so that handlers can reach the raw event behind this one.
     */
    public final RawPointerEvent source;

    public PointerEventInput(RawPointerEvent source) {
        this.source = source;
    }
}
