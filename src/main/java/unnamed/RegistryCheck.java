package unnamed;

/** Whether a value can be saved: the parent registry decides; without one, everything can. */
public final class RegistryCheck implements ChildLayoutFunction {
    public final SaveableRegistry parent;
    public final int kind;

    public RegistryCheck(SaveableRegistry parent, int kind) {
        this.parent = parent;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return Boolean.valueOf(this.parent == null || this.parent.canBeSaved(value));
    }
}
