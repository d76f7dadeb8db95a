package unnamed;

import kotlinx.coroutines.flow.Flow;

/** A flow of events that can be collected (and forwarded to an EventSink). */
public interface EventSource extends Flow {
}
