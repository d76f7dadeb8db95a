package unnamed;

import com.google.common.collect.Ordering;

import java.util.Comparator;

/** Orders by the first comparator, and by the second where the first finds a tie. */
public final class ChainedOrdering extends Ordering {
    public final Comparator first;
    public final Comparator second;

    public ChainedOrdering(Comparator first, Comparator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int compare(Object left, Object right) {
        int result = first.compare(left, right);
        // The second comparator runs only on a tie. If first gives 0 and second gives -1, the
        // result is -1.
        return result != 0 ? result : second.compare(left, right);
    }

    @Override
    public String toString() {
        // Uses the same text form as Guava's compound ordering.
        return "Ordering.compound([" + first + ", " + second + "])";
    }
}
