package unnamed

import kotlinx.coroutines.CoroutineScope as TaskScope

// Coroutine body that hands everything the source emits to the sink.
fun forwardingTask(source: EventSource, sink: EventSink): suspend TaskScope.() -> Unit = {
    source.collect(SinkCollector(2, sink))
}
