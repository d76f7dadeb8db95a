/*
 * Holds two nodes and a listener; the nodes are fixed, while the listener can be replaced.
 */
package unnamed;

public final class ModelPair {
    public final BaseNode first;
    public PairListener listener;
    public final BaseNode second;

    public ModelPair(ValueNode first, ValueNode second, PairListener listener) {
        this.first = first;
        this.second = second;
        this.listener = listener;
    }
}
