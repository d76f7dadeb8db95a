package unnamed;

import java.util.Comparator;

/** A comparator used as an ordering. */
public abstract class OrderingBase implements Comparator {
}
