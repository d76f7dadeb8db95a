package unnamed;

/**
 * A running animation effect of a fragment transition; when it ends, the listener of its
 * operation is told.
 */
public final class TransitionEffect {
    /**
     * Fixed at construction; the effect reports to this operation's listener.
     */
    public final Operation operation;

    public TransitionEffect(Operation operation) {
        this.operation = operation;
    }

    /** The fragment operation the effect animates; listener hears when the effect completes. */
    public static final class Operation {
        /**
         * Not final, so the listener can be replaced after the operation is made.
         */
        public Object listener;

        public Operation(Object listener) {
            this.listener = listener;
        }
    }
}
