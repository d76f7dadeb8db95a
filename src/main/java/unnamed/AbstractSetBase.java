package unnamed;

import java.util.AbstractSet;

/** Base of the read-only sets; subclasses give the size as getSize. */
public abstract class AbstractSetBase extends AbstractSet {
    public abstract int getSize();

    /**
     * Final, so every subclass reports its size only through getSize.
     */
    @Override
    public final int size() {
        return getSize();
    }
}
