package unnamed;

import java.util.Iterator;

/** An iterator that can remove the element it returned last. */
public interface ClosableIterator extends Iterator {
    /**
     * Redeclared without a default, so every implementation must support removal.
     */
    @Override
    void remove();
}
