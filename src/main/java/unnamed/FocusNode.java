package unnamed;

/** A node told when its focus changes. */
public interface FocusNode {
    void onPointerEvent(PointerInputChange change);
}
