package unnamed;

/** A node emitted by a theme provider, with the values its setters write. */
public final class StyledNode {
    /**
     * All fields start null or 0 until the provider's setters write them.
     */
    public Object modifier;
    public LocalValueMap localValues;
    public Object content;
    public int compoundKeyHash;
    public StyleKey styleOverride;
}
