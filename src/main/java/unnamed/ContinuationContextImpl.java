package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharingCommand;

/** The command flow of an eagerly started share: a single START. */
public final class ContinuationContextImpl implements ContinuationContext {
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Returns emit's own result, so a suspended emit passes COROUTINE_SUSPENDED back to the
        // collector's caller.
        return collector.emit(SharingCommand.START, continuation);
    }
}
