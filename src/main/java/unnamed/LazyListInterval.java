package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** One interval of a lazy list: key and content type by index, and the item content. */
public final class LazyListInterval {
    public final Function1 key;
    public final Function1 type;
    /**
     * Item content takes four arguments, while key and type take one, the index.
     */
    public final Function4 item;

    public LazyListInterval(Function1 key, Function1 type, Function4 item) {
        this.key = key;
        this.type = type;
        this.item = item;
    }
}
