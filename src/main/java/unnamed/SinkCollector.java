package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Collects a flow by handing each value on to its sink. */
public final class SinkCollector implements FlowCollector<Object> {
    public final int kind;
    public final EventSink sink;

    public SinkCollector(int kind, EventSink sink) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // The kind is not consulted. Values go to the sink in emission order, and emit never
        // suspends.
        sink.send(value);
        return Unit.INSTANCE;
    }
}
