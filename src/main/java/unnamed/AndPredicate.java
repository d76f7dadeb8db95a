/*
 * Combines a list of Guava predicates into one that holds only when every element holds, testing
 * them in list order and stopping at the first false. Equality and hashing follow the list, and
 * toString prints the elements comma-separated inside Predicates.and(...).
 */
package unnamed;

import com.google.common.base.Predicate;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    public final List predicate;

    public AndPredicate(List components) {
        // The list is stored as given, so later changes to it change what this predicate tests.
        this.predicate = components;
    }

    @Override
    public final boolean apply(Object t) {
        // An empty list yields true, since the loop never runs.
        for (int i = 0; i < predicate.size(); i++) {
            if (!((Predicate) predicate.get(i)).apply(t)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof AndPredicate)) {
            return false;
        }
        AndPredicate that = (AndPredicate) object;
        return predicate.equals(that.predicate);
    }

    @Override
    public final int hashCode() {
        return predicate.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        Iterator iterator = predicate.iterator();
        // i starts at 1 so no comma precedes the first element; every later element gets one
        // before it.
        int i = 1;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (i == 0) {
                sb.append(',');
            }
            sb.append(next);
            i = 0;
        }
        sb.append(')');
        return sb.toString();
    }
}
