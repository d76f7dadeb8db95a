/*
 * Kotlin function reference to CategoryBannerCarousel's jumpTo that moves the carousel to a
 * requested page. It clamps the current index into 0..pageCount-1. If the target differs from it,
 * the jump direction goes into directionState before the new index is written.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.ranges.RangesKt;

public final class CarouselJumpFunction extends FunctionReferenceImpl implements ChildLayoutFunction
{
    public final int pageCount;
    public final qi0 pageIndexState;
    public final MutableStateValue directionState;
    
    public CarouselJumpFunction(final int pageCount, final qi0 pageIndexState, final MutableStateValue directionState) {
        super(1, CategoryBannerCarouselKt.class, "jumpTo", "CategoryBannerCarousel$jumpTo(ILandroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;I)V", 0);
        this.pageCount = pageCount;
        this.pageIndexState = pageIndexState;
        this.directionState = directionState;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int intValue = ((Number)o).intValue();
        final qi0 pageIndexState = this.pageIndexState;
        // pageCount must be at least 1, because a range of 0..-1 makes coerceIn throw. A stored 7
        // with 5 pages clamps to 4.
        final int r = RangesKt.coerceIn(pageIndexState.h(), 0, this.pageCount - 1);
        if (intValue != r) {
            // The stored direction is true when moving forward. From a clamped 2, a jump to 4
            // stores true and a jump to 1 stores false. Requesting the current page changes
            // nothing.
            this.directionState.setValue(intValue > r);
            pageIndexState.i(intValue);
        }
        return Unit.INSTANCE;
    }
}
