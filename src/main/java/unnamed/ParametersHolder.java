package unnamed;

/** Holds the kind of parameters a track selector was built with. */
public final class ParametersHolder {
    /**
     * Only stored; nothing in this class reads it.
     */
    public final int kind;

    public ParametersHolder(int kind) {
        this.kind = kind;
    }
}
