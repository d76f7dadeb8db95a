package unnamed;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.Iterator;

/** The elements of each iterable of source, one iterable after the other (kind 0). */
public final class IterableView extends FluentIterable {
    public final int kind;
    public final Iterable source;

    public IterableView(int kind, Iterable source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        // kind is not consulted. The concatenation is lazy and rereads source on every iteration.
        return Iterables.concat(source).iterator();
    }
}
