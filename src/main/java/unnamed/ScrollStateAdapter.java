/*
 * Adapts a ListScrollState to SemanticScrollState, merging an item index and an in-item offset
 * into one number by counting each item as 500 units. Sizes come from the layout info's viewport
 * and paddings, and scrolling is handed to the state's scroll call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ScrollStateAdapter implements SemanticScrollState {
    public final ListScrollState sheet;

    public ScrollStateAdapter(ListScrollState state) {
        this.sheet = state;
    }

    @Override
    public final int getScrollOffset() {
        ListScrollState state = this.sheet;
        ViewportSize viewport;
        long packed;
        // the packed size keeps the first value in the high 32 bits and the second in the low 32 bits
        if (state.layoutInfo().orientation == OrientationType.Vertical) {
            viewport = state.layoutInfo().viewport;
            // Vertical lists take the low 32 bits and horizontal ones the high 32 bits, so the
            // result is the second or the first packed viewport value.
            packed = SizePacking.pack(viewport.width(), viewport.height()) & 0xffffffffL;
        }
        else {
            viewport = state.layoutInfo().viewport;
            packed = SizePacking.pack(viewport.width(), viewport.height()) >> 32;
        }
        return (int)packed;
    }

    @Override
    public final float getScrollFraction() {
        // E.g. index 3 with offset 40 gives 3 * 500 + 40 = 1540.
        return this.sheet.scrollPosition.index.intValue() * 500 + this.sheet.scrollPosition.offset.intValue();
    }

    @Override
    public final CollectionSize createLayoutParams() {
        return new CollectionSize(-1, -1);
    }

    @Override
    public final int getMaxScrollOffset() {
        // E.g. paddingBefore 16 and paddingAfter 24 give 8.
        return -this.sheet.layoutInfo().paddingBefore + this.sheet.layoutInfo().paddingAfter;
    }

    @Override
    public final Object scrollToItem(int index, Continuation continuation) {
        ListScrollState state = this.sheet;
        ScrollToItemTask task = new ScrollToItemTask(state, index, 0, null);
        Object object = state.scroll(ScrollPriority.Default, task, continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any result that is not a suspension becomes Unit, so callers see either
        // COROUTINE_SUSPENDED or Unit.
        if (object != suspended) {
            object = Unit.INSTANCE;
        }
        if (object == suspended) {
            return object;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final float getCurrentPosition() {
        int n = this.sheet.scrollPosition.index.intValue();
        int n2 = this.sheet.scrollPosition.offset.intValue();
        if (this.sheet.canScrollForward()) {
            // While the list can still scroll forward, 100 is added, e.g. 1540 becomes 1640; at
            // the end the plain value is returned.
            n = n * 500 + n2;
            return ((float)n + 100.0f);
        }
        return (float)(n * 500 + n2);
    }
}
