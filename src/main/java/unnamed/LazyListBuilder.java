/*
 * Content callback that adds one interval to a lazy layout, covering every item in one of
 * HeroState's lists. Kind 0 fills a lazy row from rowItems; any other kind fills a lazy horizontal
 * grid from gridItems. Each interval gets key, content-type and item-content lambdas over that
 * list, and the item content shares itemCallback.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

public final class LazyListBuilder implements ChildLayoutFunction {
    public final int kind;
    public final SuspendFunction2 itemCallback;
    public final HeroState state;

    public LazyListBuilder(HeroState heroState, SuspendFunction2 suspendFunction2, int kind) {
        this.kind = kind;
        this.state = heroState;
        this.itemCallback = suspendFunction2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LazyRowContent rowContent = (LazyRowContent) obj;
                Preconditions.checkNotNullParameter(rowContent, "$this$LazyRow");
                // The item count is read when invoke runs, while the lambdas keep the list itself,
                // so the list must not shrink before the interval is laid out.
                List list = this.state.rowItems;
                rowContent.intervals.addInterval(list.size(), new LazyListInterval(new ListKeyLambda(new IndexedLambda(3), list, 1), new ListContentTypeLambda(2, list), new ComposableLambdaHolder(-632812321, new ListItemContent(list, this.itemCallback, 0), true)));
                return Unit.INSTANCE;
            default:
                LazyGridContent gridContent = (LazyGridContent) obj;
                Preconditions.checkNotNullParameter(gridContent, "$this$LazyHorizontalGrid");
                List list2 = this.state.gridItems;
                // The grid interval uses the default span for every item, and its item content is
                // built with variant 1 instead of 0.
                gridContent.intervals.addInterval(list2.size(), new LazyGridInterval(new ListKeyLambda(new IndexedLambda(2), list2, 2), LayoutOptions.DEFAULT_SPAN, new ListContentTypeLambda(3, list2), new ComposableLambdaHolder(699646206, new ListItemContent(list2, this.itemCallback, 1), true)));
                return Unit.INSTANCE;
        }
    }
}
