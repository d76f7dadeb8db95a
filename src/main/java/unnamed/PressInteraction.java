package unnamed;

import androidx.compose.foundation.interaction.Interaction;

/** A press at a position (packed x and y). */
public final class PressInteraction implements Interaction {
    /**
     * Both coordinates are packed into one long; unpack it the same way it was packed.
     */
    public final long position;

    public PressInteraction(long position) {
        this.position = position;
    }
}
