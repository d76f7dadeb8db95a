package unnamed;

import java.util.AbstractCollection;

/** Base of the read-only collection views; add and remove throw. */
public abstract class BaseCollection extends AbstractCollection {
}
