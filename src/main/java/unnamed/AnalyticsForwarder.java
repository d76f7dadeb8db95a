package unnamed;

/**
 * Forwards the events of one child source to the listener of the source that hosts it.
 */
public final class AnalyticsForwarder {
    public final Host host;

    public AnalyticsForwarder(Host host) {
        this.host = host;
    }

    /** The hosting source; listener receives the forwarded events. */
    public static final class Host {
        /**
         * Not final, so the host's listener can be replaced after creation.
         */
        public Object listener;

        public Host(Object listener) {
            this.listener = listener;
        }
    }
}
