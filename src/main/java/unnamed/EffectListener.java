package unnamed;

/**
 * Told when a transition effect has finished, so its operation can complete.
 */
public interface EffectListener {
    /**
     * The finished effect is passed, so one listener can tell several effects apart.
     */
    void onEffectCompleted(TransitionEffect effect);
}
