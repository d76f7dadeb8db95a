package unnamed;

import java.util.Collections;
import java.util.Map;

/** The alignment lines of a layout that reports none. */
public final class Alignment {
    /**
     * A shared, immutable empty map; putting lines into it throws.
     */
    public static final Map DEFAULT = Collections.emptyMap();
}
