/*
 * Singleton Guava Ordering that sorts Comparables in descending natural order. Its reverse is
 * Ordering.natural(), and it describes itself as Ordering.natural().reverse().
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends Ordering implements Serializable
{
    public static final ReverseNaturalOrdering INSTANCE;
    
    static {
        INSTANCE = new ReverseNaturalOrdering();
    }
    
    @Override
    public final Ordering reverse() {
        return Ordering.natural();
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final Comparable comparable = (Comparable)o;
        final Comparable comparable2 = (Comparable)o2;
        // Calling getClass throws NullPointerException for a null first argument before any
        // comparison, even when both arguments are null.
        comparable.getClass();
        int compareTo;
        if (comparable == comparable2) {
            compareTo = 0;
        }
        else {
            // The arguments are swapped so larger values sort first. compare(2, 5) returns
            // 5.compareTo(2), which is positive, placing 5 ahead.
            compareTo = comparable2.compareTo(comparable);
        }
        return compareTo;
    }
    
    @Override
    public final String toString() {
        return "Ordering.natural().reverse()";
    }
}
