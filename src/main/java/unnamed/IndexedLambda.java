package unnamed;

import kotlin.jvm.functions.Function1;

/** Key selector of a lazy list item: an item is its own key. */
public final class IndexedLambda implements Function1 {
    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        // The item is returned unchanged, so equal items give equal keys; kind plays no part in
        // the result.
        return item;
    }
}
