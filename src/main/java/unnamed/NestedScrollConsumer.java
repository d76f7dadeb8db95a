/*
 * Scroll callback that takes a scroll state, an axis and two int arrays. The scroll fraction
 * defaults to zero.
 */
package unnamed;

public interface NestedScrollConsumer {
    default public float getScrollFraction() {
        return 0.0f;
    }

    public void consumeScroll(ScrollState state, int axis, int[] consumed, int[] offsets);
}
