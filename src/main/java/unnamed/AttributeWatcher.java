package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * A posted step, picked by kind. Kind 14: a carousel's RecyclerView changed size, so its layout
 * manager lays the items out again for the new size.
 */
public final class AttributeWatcher implements Runnable {
    public final int kind;
    public final Object target;

    public AttributeWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Case 14 and default share one branch, so every kind lays the carousel out again; target
        // must be a CarouselLayoutManager or the cast throws.
        switch (kind) {
            case 14:
            default:
                ((CarouselLayoutManager) target).requestLayout();
                return;
        }
    }
}
