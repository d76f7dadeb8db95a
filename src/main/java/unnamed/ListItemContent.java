package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Content of one lazy row (kind 0) or grid (kind 1) item: list[index], with itemCallback as its
 * click action (composing the item doesn't call it).
 */
public final class ListItemContent implements Function4 {
    public final List list;
    public final SuspendFunction2 itemCallback;
    public final int kind;

    public ListItemContent(List list, SuspendFunction2 itemCallback, int kind) {
        this.list = list;
        this.itemCallback = itemCallback;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Reads the item so a bad index throws. itemCallback is kept for clicks and is not called
        // here.
        this.list.get(((Integer) index).intValue());
        // Returns Unit as a Kotlin function with no result must.
        return Unit.INSTANCE;
    }
}
