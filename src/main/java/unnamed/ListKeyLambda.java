package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** Key of the item at an index: the key selector applied to list[index]. */
public final class ListKeyLambda implements Function1 {
    public final Function1 keySelector;
    public final List list;
    public final int kind;

    public ListKeyLambda(Function1 keySelector, List list, int kind) {
        this.keySelector = keySelector;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        // The selector receives the item, not its index; an index outside the list throws before
        // the selector runs.
        return this.keySelector.invoke(this.list.get(((Integer) index).intValue()));
    }
}
