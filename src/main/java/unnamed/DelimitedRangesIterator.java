/*
 * Ranges are computed lazily, one at a time. Both hasNext and next call calcNext only while
 * nextState is -1. calcNext leaves nextState at 1 with a range in nextItem, or at 0 once input is
 * exhausted. next then hands the range out and resets the state to -1. After the tail range is
 * emitted, nextSearchIndex is set to -1 so the following calcNext reports the end.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.ranges.IntRange;

/**
 * Walks a DelimitedRangesSequence: yields the IntRange between one match and the next, asking the
 * sequence's function for the next (index, length) match; after limit - 1 ranges (limit > 0), or
 * when no match is left, the rest of the input is the last range.
 */
public final class DelimitedRangesIterator implements Iterator {
    private final DelimitedRangesSequence sequence;
    /**
     * -1 means not yet computed, 0 means finished, and 1 means nextItem holds the range to return.
     */
    private int nextState = -1;
    private int currentStartIndex;
    private int nextSearchIndex;
    private IntRange nextItem;
    private int counter;

    public DelimitedRangesIterator(DelimitedRangesSequence sequence) {
        this.sequence = sequence;
        int length = sequence.input.length();
        // Clamps the start into [0, length]. For example, startIndex -3 becomes 0, and 50 on a
        // 10-character input becomes 10.
        this.currentStartIndex = Math.max(0, Math.min(sequence.startIndex, length));
        this.nextSearchIndex = this.currentStartIndex;
    }

    private void calcNext() {
        CharSequence input = sequence.input;
        if (nextSearchIndex < 0) {
            nextState = 0;
            nextItem = null;
            return;
        }
        // counter is only incremented when limit > 0. With limit 2, the first call searches and
        // the second emits the tail. The index passes length only after an empty match at the very
        // end.
        if ((sequence.limit > 0 && ++counter >= sequence.limit) || nextSearchIndex > input.length()) {
            // When the start equals the length, this gives an empty range, for example 10..9.
            nextItem = new IntRange(currentStartIndex, input.length() - 1);
            nextSearchIndex = -1;
        } else {
            Pair match = (Pair) sequence.nextFunction.invoke(input, Integer.valueOf(nextSearchIndex));
            if (match == null) {
                nextItem = new IntRange(currentStartIndex, input.length() - 1);
                nextSearchIndex = -1;
            } else {
                int index = ((Integer) match.getFirst()).intValue();
                int length = ((Integer) match.getSecond()).intValue();
                // The range stops just before the match. With start 0 and a match at 3 of length
                // 1, this gives 0..2, and the next start is 4.
                nextItem = new IntRange(currentStartIndex, index - 1);
                currentStartIndex = index + length;
                // After an empty match the search moves one further, so the same empty match is
                // not found again and again. The range start still stays at the match.
                nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
            }
        }
        nextState = 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public IntRange next() {
        if (nextState == -1) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        IntRange result = nextItem;
        nextItem = null;
        nextState = -1;
        return result;
    }
}
