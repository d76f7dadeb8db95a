package unnamed;

/** The node cached requests run in, with its own scope. */
public class CachedNode {
    /**
     * Public and mutable; nothing here initializes it.
     */
    public Object scope;
}
