package unnamed;

import java.util.Map;

/** Creates the backing map of a keyed collection. */
public abstract class MapFactory {
    /**
     * Called to get the map that a keyed collection stores its entries in.
     */
    public abstract Map createMap();
}
