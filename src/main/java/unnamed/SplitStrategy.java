package unnamed;

import java.util.Iterator;

/**
 * Splits a character sequence into the parts between separators.
 */
public interface SplitStrategy {
    /**
     * Returns the parts of sequence in order, typed loosely, so callers cast.
     */
    Iterator iterateMatches(Object splitter, CharSequence sequence);
}
