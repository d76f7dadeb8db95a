package unnamed;

import java.util.HashSet;

/** The set of scopes one key is observed in, when there is more than one. */
public final class OpenHashSet extends HashSet<Object> {
}
