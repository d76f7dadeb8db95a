package unnamed;

/**
 * The composer a composable body runs in: its slots remember values between compositions, and
 * changed tells whether an argument differs from the one remembered last time.
 */
public interface ComposerScope {
    Object nextSlot();

    void updateRemembered(Object value);

    Object rememberedValue();

    void updateRememberedValue(Object value);

    /**
     * Matches by position, so calls must keep the same order every composition.
     */
    boolean changed(Object value);

    boolean changedInstance(Object value);

    void startReplaceableGroup(int key);

    void endReplaceableGroup();
}
