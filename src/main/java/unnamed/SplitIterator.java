/*
 * Returns, one per call to next, the parts of a sequence between matches of the owner's
 * CharMatcher, starting at the given offset. Empty parts are kept, and the text after the last
 * match is the final part.
 */
package unnamed;

import com.google.common.base.CharMatcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The parts of a sequence between the characters that the owner's separator matcher matches
 * (empty parts included), in order.
 */
public final class SplitIterator implements Iterator<String> {
    public final DispatchWrapper owner;
    public final Object splitter;
    public final CharSequence sequence;
    public int offset;
    private boolean done;

    public SplitIterator(DispatchWrapper owner, Object splitter, CharSequence sequence, int offset) {
        this.owner = owner;
        this.splitter = splitter;
        this.sequence = sequence;
        this.offset = offset;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public String next() {
        if (done) {
            throw new NoSuchElementException();
        }
        // indexIn finds the first match at or after offset. With a comma matcher, "a,,b" gives
        // "a", "" and then "b". A trailing comma yields a final empty part, and an empty sequence
        // yields one empty part.
        int separator = ((CharMatcher) owner.target).indexIn(sequence, offset);
        String part;
        if (separator == -1) {
            part = sequence.subSequence(offset, sequence.length()).toString();
            done = true;
        } else {
            part = sequence.subSequence(offset, separator).toString();
            offset = separator + 1;
        }
        return part;
    }
}
