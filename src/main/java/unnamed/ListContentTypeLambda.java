package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** Content type of the item at an index; all items share the default (null) type. */
public final class ListContentTypeLambda implements Function1 {
    public final int kind;
    public final List list;

    public ListContentTypeLambda(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object invoke(Object index) {
        // The item is read only so an index outside the list throws; its value is not used.
        this.list.get(((Integer) index).intValue());
        // Null is the default type, so every item shares one type.
        return null;
    }
}
