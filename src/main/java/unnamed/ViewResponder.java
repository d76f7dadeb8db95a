package unnamed;

import kotlin.coroutines.Continuation;

/** Scrolls its content so that the bounds a supplier gives come into view. */
public interface ViewResponder {
    /** The bounds the parent should bring into view for the given local bounds. */
    Bounds calculateRectForParent(Bounds localBounds);

    /**
     * Suspends through the given continuation; the result comes back as an Object.
     */
    Object bringChildIntoView(Supplier localBounds, Continuation continuation);
}
