package unnamed;

/**
 * A recorded composition change, replayed later against the slot table: how many int and object
 * parameters it takes, and its kind.
 */
public abstract class Ng0 {
    public final int kind;
    public final int ints;
    public final int objects;

    public Ng0(int kind, int ints, int objects) {
        this.kind = kind;
        this.ints = ints;
        this.objects = objects;
    }

    /** Carries out the change with its parameters. */
    public abstract void a(hp arguments, r8 applier, jB0 slots, h8 rememberManager);

    /** The name of the object parameter at this offset, for debugging. */
    public String c(int offset) {
        return "ObjectParameter(offset=" + offset + ")";
    }
}
