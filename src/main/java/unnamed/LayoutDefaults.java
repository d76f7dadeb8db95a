package unnamed;

import java.util.Collections;
import java.util.Map;

/** Defaults of a layout's result. */
public final class LayoutDefaults {
    /** No alignment lines. */
    public static final Map ALIGNMENT_LINES = Collections.emptyMap();
}
