package unnamed;

/** The focus state of a clickable node: its interactions' scope and whether it is focused. */
public final class RippleNode {
    public InteractionScope scope;
    public boolean focused;

    public RippleNode(InteractionScope scope) {
        this.scope = scope;
    }

    public void updateScope(InteractionScope scope) {
        this.scope = scope;
    }

    public void onPointerEvent(PointerInputChange change) {
        // Focus follows whether the latest pointer change is active.
        focused = change.isActive();
    }

    public void setCallback(SemanticsScope semanticsScope) {
        // Reports the focus last recorded; it is not read again here.
        semanticsScope.set(SemanticsAction.FOCUSED, focused);
    }
}
