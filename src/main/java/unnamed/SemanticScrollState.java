package unnamed;

import kotlin.coroutines.Continuation;

/** The scroll state a scrollable list reports to accessibility, and the scrolls it takes from it. */
public interface SemanticScrollState {
    int getScrollOffset();

    float getScrollFraction();

    CollectionSize createLayoutParams();

    int getMaxScrollOffset();

    /**
     * A suspend function seen from Java; the continuation resumes when the scroll ends.
     */
    Object scrollToItem(int index, Continuation continuation);

    float getCurrentPosition();
}
