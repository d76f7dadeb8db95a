package unnamed;

/**
 * One recorded change to the composition, applied later to the node tree and its slots. It takes
 * ints int and objects object parameters; bit 1 of defaults leaves ints at 0, bit 2 objects.
 */
public abstract class BaseNodeSpec {
    public final int ints;
    public final int objects;

    public BaseNodeSpec(int ints, int objects, int defaults) {
        // Bit 1 of defaults zeroes ints and bit 2 zeroes objects, so (3, 2, 1) gives ints 0 and
        // objects 2.
        this.ints = (defaults & 1) != 0 ? 0 : ints;
        this.objects = (defaults & 2) != 0 ? 0 : objects;
    }

    /** Runs the change. Changes written against the other parameter names override collectParam or layout instead. */
    public void apply(ComposeScope scope, ComposeRecord record, ComposeSlot slot, ComposeCallback callback) {
    }

    public void collectParam(OperationArgs args, NodeApplier applier, SlotTableWriter slots, RememberTracker tracker) {
    }

    public void layout(Scope args, Environment applier, Constraints slots, Options tracker) {
    }

    public String getComponentName(int index) {
        // These names describe the change's parameters; for example, index 2 gives
        // IntParameter(2).
        return "IntParameter(" + index + ")";
    }

    public String getParamName(int index) {
        return getComponentName(index);
    }

    public String getStateName(int index) {
        return "ObjectParameter(" + index + ")";
    }

    public String describeParam(int index) {
        return getStateName(index);
    }

    public String getPropertyName(int index) {
        return getStateName(index);
    }

    @Override
    public String toString() {
        // Only the subclass name; parameters are not listed.
        return getClass().getSimpleName();
    }
}
