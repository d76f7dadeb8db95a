package unnamed;

/** A media item; b is where it is loaded from. */
public final class i70 {
    public final f70 b;

    /**
     * b is final, so a new source needs a new media item.
     */
    public i70(f70 b) {
        this.b = b;
    }
}
