package unnamed;

import kotlin.jvm.functions.Function2;

/** The restart scope of a group: block re-runs the group's function when invalidated. */
public final class ScopeUpdateRecord {
    public final int key;
    /**
     * The only mutable field. It is null until it is assigned after construction.
     */
    public Function2 block;

    public ScopeUpdateRecord(int key) {
        this.key = key;
    }
}
