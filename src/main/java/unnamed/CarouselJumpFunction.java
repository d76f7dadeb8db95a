package unnamed;

/**
 * Jumps the carousel to a page and records the travel direction.
 */
public final class CarouselJumpFunction extends NP implements CP
{
    public final int pageCount;
    public final qi0 pageIndexState;
    public final gb0 directionState;
    
    public CarouselJumpFunction(final int pageCount, final qi0 pageIndexState, final gb0 directionState) {
        super(1, CategoryBannerCarouselKt.class, "jumpTo", "CategoryBannerCarousel$jumpTo(ILandroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;I)V", 0);
        this.pageCount = pageCount;
        this.pageIndexState = pageIndexState;
        this.directionState = directionState;
    }
    
    @Override
    public final Object b(final Object o) {
        final int intValue = ((Number)o).intValue();
        final qi0 pageIndexState = this.pageIndexState;
        // The current index is clamped to 0..pageCount-1; a pageCount of 0 gives the range 0..-1.
        final int r = aX.r(pageIndexState.h(), 0, this.pageCount - 1);
        if (intValue != r) {
            // True means moving forward, e.g. jumping from 2 to 4.
            this.directionState.setValue(intValue > r);
            // The target itself is not clamped.
            pageIndexState.i(intValue);
        }
        return QN0.a;
    }
}
