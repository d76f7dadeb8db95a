package unnamed;

/**
 * One recorded change to the composition, applied later to the node tree and its slots. It takes
 * ints int and objects object parameters; bit 1 of defaults leaves ints at 0, bit 2 objects.
 */
public abstract class BaseNodeSpec {
    public final int ints;
    public final int objects;

    public BaseNodeSpec(int ints, int objects, int defaults) {
        this.ints = (defaults & 1) != 0 ? 0 : ints;
        this.objects = (defaults & 2) != 0 ? 0 : objects;
    }

    public abstract void apply(ComposeScope scope, ComposeRecord record, ComposeSlot slot, ComposeCallback callback);

    public String getComponentName(int index) {
        return "IntParameter(" + index + ")";
    }

    public String getParamName(int index) {
        return getComponentName(index);
    }

    public String getStateName(int index) {
        return "ObjectParameter(" + index + ")";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
