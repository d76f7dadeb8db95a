package unnamed;

import java.util.HashMap;

/** The composition-local values current at a point of a composition. */
public final class LocalValueMap {
    /**
     * A raw map, so whatever is read from it has to be cast.
     */
    public final HashMap values = new HashMap();
}
