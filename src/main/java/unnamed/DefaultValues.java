package unnamed;

import java.util.Collections;
import java.util.List;

/** Shared default values of pointer input. */
public final class DefaultValues {
    /** No pointers. */
    public static final List DEFAULT_POINTERS = Collections.emptyList();

    /**
     * Not instantiable; the shared empty list cannot be modified.
     */
    private DefaultValues() {
    }
}
