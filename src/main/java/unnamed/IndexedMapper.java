/*
 * One-argument function that reads an integer index from its Number argument, takes that element
 * of items and returns source.apply on it. Every variant branch does the same work.
 */
package unnamed;

import java.util.List;

public final class IndexedMapper extends FunctionBase implements ChildLayoutFunction {
    public final int variant;
    public final ChildLayoutFunction source;
    public final List items;

    public IndexedMapper(ChildLayoutFunction childLayoutFunction, List list, int i) {
        super(1);
        this.variant = i;
        this.source = childLayoutFunction;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // A non-Number argument fails the cast, and an index outside items fails in
                // List.get, in both cases before source is called.
                return this.source.apply(this.items.get(((Number) obj).intValue()));
            case 1:
                return this.source.apply(this.items.get(((Number) obj).intValue()));
            default:
                return this.source.apply(this.items.get(((Number) obj).intValue()));
        }
    }
}
