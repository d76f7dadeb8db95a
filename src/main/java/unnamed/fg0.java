package unnamed;

import java.util.Arrays;
import java.util.List;

/** List helpers. */
public final class fg0 {
    private fg0() {
    }

    /** A fixed-size list over the elements. */
    public static List G(Object[] elements) {
        // The list is backed by the array: writes show through, and add or remove throw.
        return Arrays.asList(elements);
    }
}
