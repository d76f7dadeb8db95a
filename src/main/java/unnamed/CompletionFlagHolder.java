package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** A block's result, flagged completed once the block has run to its end. */
public class CompletionFlagHolder {
    /**
     * Starts false; atomic, so it can be set and read on different threads.
     */
    public final AtomicBoolean completed = new AtomicBoolean();
}
