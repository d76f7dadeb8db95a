/*
 * Holds shared spacing values and a helper that keeps an animated value alive across calls of a
 * composer scope. Each call reads the scope's slots in a fixed order, and any slot that is still
 * empty is filled and stored with updateRemembered, so the same objects come back on later calls.
 * Two effects are registered with the scope, one keyed on the target value and one on the
 * animation inputs. The result is an override state when one is set, and otherwise the animation's
 * own default state.
 */
package unnamed;

import java.util.Map;

public abstract class MotionDefaults {
    public static final Spacing zeroSpacing = ScreenSetup.createSpacing(0.0f, 0.0f, null, 7);
    public static final Spacing defaultSpacing;

    static {
        Map map = Registry.entries;
        defaultSpacing = ScreenSetup.createSpacing(0.0f, 0.0f, new Dimension(0.1f), 3);
        DialogHelper.createPivot(0.5f, 0.5f);
        ImageLoader.packFloats(0.5f, 0.5f);
    }

    public static final AnimationStateBase rememberAnimatedValue(Comparable comparable, ValueConverter valueConverter, MotionSpec spacing, Float threshold, String label, ChildLayoutFunction childLayoutFunction, ComposerScope composerScope, int changedFlags, int defaultFlags) {
        MotionSpec spacing2 = spacing;
        AppHelper appHelper = EmptySlot.EMPTY;
        // When bit 8 of defaultFlags is set, the threshold argument is treated as absent.
        if ((defaultFlags & 8) != 0) {
            threshold = null;
        }
        Float threshold2 = threshold;
        Object stateSlot = composerScope.nextSlot();
        if (stateSlot == appHelper) {
            // The override state is created once with a never-equal policy and starts as null.
            stateSlot = ImageLoader.createSnapshotState(null, SnapshotPolicies.NEVER_EQUAL);
            composerScope.updateRemembered(stateSlot);
        }
        AnimationStateBase overrideState = (MutableStateValue) stateSlot;
        Object nextSlot = composerScope.nextSlot();
        if (nextSlot == appHelper) {
            // The animated value is built once, from the first comparable passed in. Later calls
            // reuse it and do not rebuild it.
            nextSlot = new AnimatedValue(comparable, valueConverter, threshold2);
            composerScope.updateRemembered(nextSlot);
        }
        AnimatedValue animatedValue = (AnimatedValue) nextSlot;
        MutableStateValue rememberMutableState = ImageLoader.rememberMutableState(childLayoutFunction, composerScope);
        // A given threshold replaces the spacing's c value through a copy, and only when the spec
        // is a Spacing whose c differs. Other spec types are used unchanged.
        if (threshold2 != null && (spacing instanceof Spacing)) {
            Spacing spacing3 = (Spacing) spacing;
            if (!Preconditions.equal(spacing3.c, threshold2)) {
                spacing2 = new Spacing(spacing3.a, spacing3.b, threshold2);
            }
        }
        MutableStateValue rememberMutableState2 = ImageLoader.rememberMutableState(spacing2, composerScope);
        Object nextSlot2 = composerScope.nextSlot();
        if (nextSlot2 == appHelper) {
            // The channel is created once and shared by both effects below.
            nextSlot2 = ChannelFactory.createChannel(-1, 6, null);
            composerScope.updateRemembered(nextSlot2);
        }
        ScopedFunction scopedFunction = (ScopedFunction) nextSlot2;
        // The first effect is rebuilt when the channel instance changes or when the changed flags
        // or the comparison report a new target value.
        boolean keyChanged = composerScope.changedInstance(scopedFunction) | (((changedFlags & 14) ^ 6) > 4 && composerScope.changedInstance(comparable) || (changedFlags & 6) == 4);
        Object nextSlot3 = composerScope.nextSlot();
        if (keyChanged || nextSlot3 == appHelper) {
            nextSlot3 = new SideEffectHandler(scopedFunction, 2, comparable);
            composerScope.updateRemembered(nextSlot3);
        }
        FieldValidator.runSideEffect((EffectFactory) nextSlot3, composerScope);
        // The second effect is rebuilt when the channel, the animated value, the spec state or the
        // callback state changes.
        boolean changedInstance = composerScope.changedInstance(scopedFunction) | composerScope.changedInstance(animatedValue) | composerScope.changed(rememberMutableState2) | composerScope.changed(rememberMutableState);
        Object nextSlot4 = composerScope.nextSlot();
        if (changedInstance || nextSlot4 == appHelper) {
            nextSlot4 = new AnimationEffect(scopedFunction, animatedValue, rememberMutableState2, rememberMutableState, null);
            composerScope.updateRemembered(nextSlot4);
        }
        FieldValidator.launchEffect(composerScope, (EffectBody) nextSlot4, scopedFunction);
        AnimationStateBase animationStateBase = (AnimationStateBase) overrideState.getValue();
        // A non-null override state wins. Otherwise the animated value's default state is
        // returned.
        return animationStateBase == null ? animatedValue.defaultState : animationStateBase;
    }
}
