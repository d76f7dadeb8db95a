package unnamed;

import androidx.media3.common.util.ListenerSet;

/** A media3 listener event that records its values on the listener it is sent to. */
public interface MetricsEvent extends ListenerSet.Event<Object> {
    void recordOffset(Object listener);

    /**
     * Each listener in the set gets recordOffset once per send.
     */
    @Override
    default void invoke(Object listener) {
        recordOffset(listener);
    }
}
