package unnamed;

import java.util.List;

/** The input sources of one export, in order; each gets its own track requests. */
public final class SourceSet {
    /**
     * The list passed in is kept as is, not copied.
     */
    public final List sources;

    public SourceSet(List sources) {
        this.sources = sources;
    }
}
