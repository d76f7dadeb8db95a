package unnamed;

import com.google.common.collect.ImmutableMap;

/** Values grouped under their keys; each key's group is an immutable collection. */
public class GroupedCollection {
    /**
     * Raw map, so readers cast each group themselves.
     */
    public final ImmutableMap groups;

    public GroupedCollection(ImmutableMap groups) {
        this.groups = groups;
    }
}
