package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/** One interval of a lazy grid: key, span and content type by index, and the item content. */
public final class LazyGridInterval {
    public final Function1 key;
    /**
     * span takes two arguments, unlike key and type, which take only the index.
     */
    public final Function2 span;
    public final Function1 type;
    public final Function4 item;

    public LazyGridInterval(Function1 key, Function2 span, Function1 type, Function4 item) {
        this.key = key;
        this.span = span;
        this.type = type;
        this.item = item;
    }
}
