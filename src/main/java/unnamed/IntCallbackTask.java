package unnamed;

/**
 * Calls the stored callback with the stored int when invoked, and returns Unit.
 */
public final class IntCallbackTask implements NoArgFunction {
    public final SingleArgFunction container;
    public final int onFailure;

    @Override
    public final Object invoke() {
        container.invoke(Integer.valueOf(this.onFailure));
        return UnitValue.INSTANCE;
    }

    public IntCallbackTask(int i, SingleArgFunction callback) {
        this.onFailure = i;
        this.container = callback;
    }
}
