package unnamed;

import java.util.List;

/**
 * A running service and its state: the dispatcher of its analytics events and its listeners.
 */
public final class ServiceHolder {
    public final State state;

    public ServiceHolder(State state) {
        this.state = state;
    }

    public static final class State {
        public final Dispatcher dispatcher;
        /**
         * The list passed in is stored as is, not copied.
         */
        public final List listeners;

        public State(Dispatcher dispatcher, List listeners) {
            this.dispatcher = dispatcher;
            this.listeners = listeners;
        }
    }
}
