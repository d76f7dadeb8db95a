package unnamed;

import java.util.AbstractMap;

/** Base of the maps that can't be changed in place; put and remove throw. */
public abstract class AbstractReadOnlyMap extends AbstractMap {
}
