/*
 * Lays out a node by reading argument 1 as NodeInfo and measuring the child in argument 0. When
 * that info has a positive depth, the environment is first wrapped with the depth; a null info
 * counts as depth 0.
 */
package unnamed;

public final class NodeDescriptor extends BaseNodeSpec {
    public static final NodeDescriptor instance = new NodeDescriptor(0, 2, 1);

    @Override
    public final void layout(Scope scope, Environment environment, Constraints constraints, Options options) {
        NodeInfo info = (NodeInfo) scope.getArgument(1);
        int depth = info != null ? info.depth : 0;
        ((Layoutable) scope.getArgument(0)).measureChild(depth > 0 ? new NodeWrapper(environment, depth) : environment, constraints, options);
    }

    @Override
    public final String getPropertyName(int bits) {
        // The first check wins: when both bit tests pass the name is "changes", and when neither
        // does the superclass supplies the name.
        return QuantityUnits.isBitSet(bits, 0) ? "changes" : QuantityUnits.isBitSet(bits, 1) ? "effectiveNodeIndex" : super.getPropertyName(bits);
    }

    public NodeDescriptor(int bindKeyOrdinal, int arity, int typeArgCount) {
        super(bindKeyOrdinal, arity, typeArgCount);
    }
}
