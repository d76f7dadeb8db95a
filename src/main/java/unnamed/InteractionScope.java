package unnamed;

import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The interactions (press, focus, hover) of one component: emitted by its input handling,
 * collected by its indication. Up to 16 wait for a slow collector; older ones are dropped.
 */
public final class InteractionScope implements MutableInteractionSource {
    /**
     * Replay 0, so a collector that starts late misses earlier interactions; with 16 buffered and
     * DROP_OLDEST, emit never suspends and tryEmit always succeeds.
     */
    private final MutableSharedFlow interactions = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    @Override
    public Flow getInteractions() {
        return interactions;
    }

    @Override
    public Object emit(Interaction interaction, Continuation continuation) {
        return interactions.emit(interaction, continuation);
    }

    @Override
    public boolean tryEmit(Interaction interaction) {
        return interactions.tryEmit(interaction);
    }

    /** Emits without waiting; true when the interaction was taken. */
    public boolean emit(Interaction interaction) {
        // Lets code without a continuation emit; with this buffer policy the result is always
        // true.
        return tryEmit(interaction);
    }
}
