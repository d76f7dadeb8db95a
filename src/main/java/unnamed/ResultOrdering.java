package unnamed;

import com.google.common.collect.Ordering;

import java.util.function.Function;

/** Orders values by what the function maps them to, in the given ordering. */
public final class ResultOrdering extends Ordering {
    public final Function function;
    public final Ordering ordering;

    public ResultOrdering(Function function, Ordering ordering) {
        this.function = function;
        this.ordering = ordering;
    }

    @Override
    public int compare(Object left, Object right) {
        // function is applied to both values on every comparison; nothing is cached.
        return ordering.compare(function.apply(left), function.apply(right));
    }

    @Override
    public String toString() {
        // Prints the ordering followed by .onResultOf(function), in Guava's style.
        return ordering + ".onResultOf(" + function + ")";
    }
}
