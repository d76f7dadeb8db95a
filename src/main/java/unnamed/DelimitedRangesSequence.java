/*
 * Holds the input text, start index, limit and match function that a DelimitedRangesIterator
 * reads; every iterator() call creates a new iterator over this object.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class DelimitedRangesSequence implements Sequence {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final SuspendFunction2 nextFunction;

    public DelimitedRangesSequence(CharSequence charSequence, int startIndex, int limit, SuspendFunction2 matchFunction) {
        AppUtils.checkNotNullParameter(charSequence, "input");
        this.input = charSequence;
        this.startIndex = startIndex;
        this.limit = limit;
        this.nextFunction = matchFunction;
    }

    @Override
    public final Iterator iterator() {
        return new DelimitedRangesIterator(this);
    }
}
