package unnamed;

/** A node's focus state: active while it is focused. */
public final class PointerInputChange {
    /**
     * Fixed at construction, so a focus change needs a new instance.
     */
    public final boolean active;

    public PointerInputChange(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
