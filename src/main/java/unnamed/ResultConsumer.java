package unnamed;

import java.util.function.Consumer;

/**
 * Receives one value (a result, or the listener an event is delivered to).
 */
public interface ResultConsumer extends Consumer<Object> {
}
