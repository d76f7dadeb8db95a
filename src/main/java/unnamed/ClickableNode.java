/*
 * Turns key presses and pointer input on a clickable element into press, release and focus-release
 * interactions emitted on an InteractionScope, and publishes its click and role semantics.
 * Interaction wiring is built lazily by ensureInteractionSetup, which creates a scope when only a
 * factory was given and delegates an IndicationSource; the key, pointer and attach paths call it
 * before they use the scope. Key presses are tracked per key in pressInteractions from an event of
 * type 2 until one of type 1. Pointer gestures go through a GestureJob created on the first
 * pointer input. onDetach releases outstanding presses and focus through resetPressState and drops
 * the indication source so that the next attach rebuilds it.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.Unit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClickableNode extends PointerModifierNode implements FocusNode, KeyInputNode, SemanticsNode, StateListener, ObserverNode {
    /**
     * Shared by every instance and returned unchanged from getTraversalKey.
     */
    public static final AppHelper DEFAULT_TRAVERSAL_KEY = new AppHelper(14);
    public GestureJob gestureJob;
    public ViewStateSource sourceHandle;
    public PressInteraction pendingPress;
    public FocusInteraction focusInteraction;
    public InteractionScope scope;
    public InteractionFactory interactionFactory;
    public String tag;
    public ViewType semanticsConfig;
    public boolean enabled;
    public Supplier interactionSource;
    public final HoverState hoverState;
    public final RippleNode rippleNode;
    /**
     * Key-driven presses keyed by KeyInteractionKey, in insertion order; an entry lives from its
     * starting key event until the matching ending event removes it.
     */
    public final LinkedHashMap pressInteractions;
    /**
     * Packed half width and half height of the latest pointer input size, used as the position of
     * new key presses.
     */
    public long pointerSize;
    public InteractionScope initialScope;
    public boolean hasInitialScope;
    public final AppHelper traversalKey;

    public ClickableNode(InteractionScope interactionScope, InteractionFactory interactionFactory, boolean enabled, String tag, ViewType viewType, Supplier supplier) {
        this.scope = interactionScope;
        this.interactionFactory = interactionFactory;
        this.tag = tag;
        this.semanticsConfig = viewType;
        this.enabled = enabled;
        this.interactionSource = supplier;
        this.hoverState = new HoverState();
        this.rippleNode = new RippleNode(this.scope);
        this.pressInteractions = new LinkedHashMap();
        this.pointerSize = 0L;
        this.initialScope = this.scope;
        // True only when no scope was passed but a factory was; onAttach then skips setup, and it
        // happens on the first input event instead.
        this.hasInitialScope = this.initialScope == null && interactionFactory != null;
        this.traversalKey = DEFAULT_TRAVERSAL_KEY;
    }

    /**
     * Sets the role only when a view type exists, always exposes a click action labelled with tag,
     * then lets the ripple node add its semantics when enabled or marks the node disabled
     * otherwise.
     */
    @Override
    public final void setCallback(SemanticsScope semanticsScope) {
        ViewType viewType = this.semanticsConfig;
        if (viewType != null) {
            Preconditions.checkNotNull(viewType);
            SemanticsHelpers.setRole(semanticsScope, viewType.type);
        }
        String label = this.tag;
        SemanticsLambda semanticsLambda = new SemanticsLambda(0, this);
        SemanticsProperty[] properties = SemanticsHelpers.PROPERTIES;
        semanticsScope.set(SemanticsKeys.CLICK, new SemanticsValue(label, semanticsLambda));
        if (this.enabled) {
            this.rippleNode.setCallback(semanticsScope);
        } else {
            semanticsScope.set(SemanticsAction.DISABLED, Unit.INSTANCE);
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Setup runs first so that, when a factory is present, a scope exists before any press is
        // launched.
        ensureInteractionSetup();
        boolean isEnabled = this.enabled;
        Map map = this.pressInteractions;
        boolean handled = false;
        // An event of type 2 on one of the keys below starts a press; the key code compared is the
        // high 32 bits of the keyOf value.
        if (isEnabled && KeyEventMatcher.keyTypeEquals(Preconditions.getEventType(keyEvent), 2)) {
            int keyCode = (int) (ColorMathUtils.keyOf(keyEvent.getKeyCode()) >> 32);
            // DPAD center, enter and numpad enter
            if (keyCode == 23 || keyCode == 66 || keyCode == 160) {
                int keyConstant = InputConstants.VALUE;
                long key = ColorMathUtils.keyOf(keyEvent.getKeyCode());
                // A repeated type-2 event for a key already in the map adds nothing and returns
                // false, so duplicates never stack presses.
                if (!map.containsKey(new KeyInteractionKey(key))) {
                    PressInteraction press = new PressInteraction(this.pointerSize);
                    long key2 = ColorMathUtils.keyOf(keyEvent.getKeyCode());
                    map.put(new KeyInteractionKey(key2), press);
                    if (this.scope != null) {
                        // The press is emitted asynchronously and only when a scope exists, but
                        // the map entry is recorded either way.
                        Preconditions.launch(getCoroutineScope(), null, null, new PressCoroutine(this, press, null), 3);
                    }
                    handled = true;
                }
                return handled;
            }
        }
        // Any other event matters only when enabled and of type 1, which ends a press.
        if (!this.enabled || !KeyEventMatcher.keyTypeEquals(Preconditions.getEventType(keyEvent), 1)) {
            return false;
        }
        int keyCode2 = (int) (ColorMathUtils.keyOf(keyEvent.getKeyCode()) >> 32);
        if (keyCode2 == 23 || keyCode2 == 66 || keyCode2 == 160) {
            int keyConstant2 = InputConstants.VALUE;
            long key3 = ColorMathUtils.keyOf(keyEvent.getKeyCode());
            // Removing the entry pairs this event with its starting press; if none was recorded,
            // no release is launched, yet the supplier still runs and true is returned.
            PressInteraction interaction = (PressInteraction) map.remove(new KeyInteractionKey(key3));
            if (interaction != null && this.scope != null) {
                Preconditions.launch(getCoroutineScope(), null, null, new ReleaseCoroutine(this, interaction, null), 3);
            }
            this.interactionSource.get();
            handled = true;
        }
        return handled;
    }

    @Override
    public final boolean onPreKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onPointerEvent(PointerInputChange pointerInputChange) {
        // Only active changes trigger setup, while every event still reaches the ripple when
        // enabled.
        if (pointerInputChange.isActive()) {
            ensureInteractionSetup();
        }
        if (this.enabled) {
            this.rippleNode.onPointerEvent(pointerInputChange);
        }
    }

    @Override
    public final void onCancelPointerInput() {
        // Releases the current focus interaction, if any, and forwards the cancel to the gesture
        // job; key presses in the map are left as they are.
        InteractionScope interactionScope = this.scope;
        if (interactionScope != null) {
            FocusInteraction focusInteraction = this.focusInteraction;
            if (focusInteraction != null) {
                interactionScope.emit(new FocusRelease(focusInteraction));
            }
        }
        this.focusInteraction = null;
        GestureJob gestureJob = this.gestureJob;
        if (gestureJob != null) {
            gestureJob.onCancelPointerInput();
        }
    }

    @Override
    public final boolean shouldMergeDescendants() {
        return false;
    }

    @Override
    public final void onAttach() {
        if (!this.hasInitialScope) {
            ensureInteractionSetup();
        }
        if (this.enabled) {
            delegate(this.hoverState);
            delegate(this.rippleNode);
        }
    }

    @Override
    public final Object getTraversalKey() {
        return this.traversalKey;
    }

    @Override
    public final void onDetach() {
        resetPressState();
        // A lazily created scope is dropped so the next setup makes a fresh one, while a scope
        // passed to the constructor is kept.
        if (this.initialScope == null) {
            this.scope = null;
        }
        ViewStateSource handle = this.sourceHandle;
        if (handle != null) {
            // Undelegating and nulling the handle makes ensureInteractionSetup rebuild the
            // indication source after a reattach.
            undelegate(handle);
        }
        this.sourceHandle = null;
    }

    @Override
    public final void onPointerInput(TouchActionResolver touchActionResolver, PointerPass pointerPass, long size) {
        // Half of the packed width and height
        long halfWidth = size >> 33;
        long packedSize = size;
        int x = (int) halfWidth;
        int heightBits = (int) packedSize;
        // Java masks int shift distances to five bits, so heightBits << 32 is heightBits and >> 33
        // acts as >> 1; with width 200 in the high word and height 100 in the low word, x is 100
        // and the second value is 50.
        this.pointerSize = ImageLoader.packFloats(x, (int) (((heightBits << 32) >> 33) & 4294967295L));
        ensureInteractionSetup();
        // Only the Main pass on an enabled node launches coroutines, one for action 4 and another
        // for action 5.
        if (this.enabled && pointerPass == PointerPass.Main) {
            int action = touchActionResolver.action;
            if (KeyEventMatcher.pointerTypeEquals(action, 4)) {
                Preconditions.launch(getCoroutineScope(), null, null, new HoverCoroutine(this, null), 3);
            } else if (KeyEventMatcher.pointerTypeEquals(action, 5)) {
                Preconditions.launch(getCoroutineScope(), null, null, new FocusCoroutine(this, null), 3);
            }
        }
        // The gesture job is created and delegated once, on the first pointer input, and then
        // receives every call whatever the enabled state.
        if (this.gestureJob == null) {
            PointerCoroutine pointerCoroutine = new PointerCoroutine(this, null);
            TouchActionResolver defaultEvent = DefaultsHolder.DEFAULT_CONFIG;
            GestureJob suspendingPointerInputModifierNodeImpl = new GestureJob(null, null, null, pointerCoroutine);
            delegate(suspendingPointerInputModifierNodeImpl);
            this.gestureJob = suspendingPointerInputModifierNodeImpl;
        }
        GestureJob suspendingPointerInputModifierNodeImpl2 = this.gestureJob;
        if (suspendingPointerInputModifierNodeImpl2 != null) {
            suspendingPointerInputModifierNodeImpl2.onPointerInput(touchActionResolver, pointerPass, size);
        }
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    /**
     * Emits a release for the pending pointer press, the focus interaction and every key press
     * still in the map, then clears all three even without a scope, so nothing is released twice.
     */
    public final void resetPressState() {
        InteractionScope mutableInteractionSource = this.scope;
        LinkedHashMap linkedHashMap = this.pressInteractions;
        if (mutableInteractionSource != null) {
            PressInteraction pressInteraction = this.pendingPress;
            if (pressInteraction != null) {
                mutableInteractionSource.emit(new PressRelease(pressInteraction));
            }
            FocusInteraction focusInteraction = this.focusInteraction;
            if (focusInteraction != null) {
                mutableInteractionSource.emit(new FocusRelease(focusInteraction));
            }
            for (PressInteraction pressInteraction2 : (Collection<PressInteraction>) linkedHashMap.values()) {
                mutableInteractionSource.emit(new PressRelease(pressInteraction2));
            }
        }
        this.pendingPress = null;
        this.focusInteraction = null;
        linkedHashMap.clear();
    }

    /**
     * Returns at once when a source handle exists, and does nothing without a factory, in which
     * case no scope is created here and the check repeats on each call.
     */
    public final void ensureInteractionSetup() {
        if (this.sourceHandle != null) {
            return;
        }
        InteractionFactory interactionFactory = this.interactionFactory;
        if (interactionFactory != null) {
            if (this.scope == null) {
                this.scope = new InteractionScope();
            }
            RippleNode rippleNode = this.rippleNode;
            InteractionScope mutableInteractionSource = this.scope;
            // The ripple gets the scope before the indication is created so that both use the same
            // scope.
            rippleNode.updateScope(mutableInteractionSource);
            InteractionScope mutableInteractionSource2 = this.scope;
            Preconditions.checkNotNull(mutableInteractionSource2);
            ViewStateSource handle = new IndicationSource(interactionFactory.create(mutableInteractionSource2));
            delegate(handle);
            this.sourceHandle = handle;
        }
    }
}
