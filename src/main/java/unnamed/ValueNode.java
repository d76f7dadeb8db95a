package unnamed;

/** A modifier node that holds a value (a ModelPair pairs two of them). */
public abstract class ValueNode extends BaseNode {
}
