package unnamed;

/** A modifier element that is its own node; kindFlags tells which kinds of node it is. */
public abstract class ModifierNode extends Node {
    /**
     * Starts as this, so the element and its node are the same object.
     */
    public ModifierNode node = this;
    public int kindFlags;
}
