/*
 * Holds shared singletons: one instance of this class, a default motion spec built by ScreenSetup,
 * and one pass-through handler.
 */
package unnamed;

public final class AnimationDefaults {
    public static final AnimationDefaults instance = new AnimationDefaults();
    public static final MotionSpec defaultSpec = ScreenSetup.createMotionSpec(0.0f, 0.0f, null, 7);
    public static final PassThroughHandler passThroughHandler = new PassThroughHandler();
}
