/*
 * Node whose self lookup ignores its argument and returns this node.
 */
package unnamed;

public final class PassThroughNode extends Node implements SelfDataNode {
    public ParentNode parent;
    public boolean selected;

    @Override
    public final Object self(Object obj) {
        return this;
    }
}
