package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Content of one item of a hero banner's row: hands list[index] to the callback; banner is the page it is on. */
public final class ItemContent implements Function4 {
    public final List list;
    public final SuspendFunction2 itemCallback;
    public final HeroBannerData banner;

    public ItemContent(List list, SuspendFunction2 itemCallback, HeroBannerData banner) {
        this.list = list;
        this.itemCallback = itemCallback;
        this.banner = banner;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        // index arrives boxed as an Integer and a value outside the list throws from get; scope
        // and changed are not used.
        this.itemCallback.invoke(this.list.get(((Integer) index).intValue()), composer);
        return Unit.INSTANCE;
    }
}
