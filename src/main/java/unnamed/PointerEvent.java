package unnamed;

import java.util.List;

/** One input event: the state of every pointer in it (RawPointerData). */
public final class PointerEvent {
    /**
     * A raw list, stored as it was given; its elements need casting.
     */
    public final List pointers;

    public PointerEvent(List pointers) {
        this.pointers = pointers;
    }
}
