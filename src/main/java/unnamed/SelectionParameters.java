package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Track selection parameters: the overrides chosen for track groups. */
public class SelectionParameters {
    /** TrackGroup to TrackOverrideCandidate. */
    public final Map trackOverrides;

    public SelectionParameters(Map trackOverrides) {
        this.trackOverrides = trackOverrides;
    }

    public SelectionParameters() {
        // No overrides. Each instance gets its own new mutable map.
        this(new HashMap());
    }
}
