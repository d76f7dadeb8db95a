package unnamed;

/** The composer a composable runs in, as its groups and remembered values see it. */
public interface Scope {
    /**
     * Each startGroup is closed by a matching endGroup.
     */
    void startGroup(int key);

    void endGroup(boolean skipped);

    boolean changed(Object value);

    Object rememberedValue();

    void updateRememberedValue(Object value);

    /** The object parameter at index, when a recorded change is applied in this scope. */
    Object getArgument(int index);
}
