package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Builds TrackSelectionParameters, starting from a given set. */
public final class TrackSelectionParametersBuilder {
    public Map trackOverrides = new HashMap();
    public SparseArray trackGroupOverrides = new SparseArray();
    public SparseBooleanArray rendererDisabled = new SparseBooleanArray();
    public Set disabledTrackTypes = new HashSet();
    public Object audioOffloadPreferences = androidx.media3.common.TrackSelectionParameters.AudioOffloadPreferences.DEFAULT;
    /** One bit per format support level accepted; by default only handled formats (4). */
    public int formatSupportMask = 1 << 4;
    public boolean channelCountConstraints = true;

    public TrackSelectionParametersBuilder() {
    }

    /**
     * Starts from a copy of the given parameters' values.
     */
    public TrackSelectionParametersBuilder(TrackSelectionParameters parameters) {
        copyFrom(parameters);
    }

    /** Takes the values of the parameters: all of them for a TrackSelectionParameters, else the overrides. */
    public void copyFrom(SelectionParameters parameters) {
        // Copies, so edits made through the builder leave the source parameters unchanged; the
        // SparseArray clones are shallow.
        trackOverrides = new HashMap(parameters.trackOverrides);
        // For a plain SelectionParameters only the overrides are taken; every other field keeps
        // its current value.
        if (parameters instanceof TrackSelectionParameters) {
            TrackSelectionParameters full = (TrackSelectionParameters) parameters;
            trackGroupOverrides = full.trackGroupOverrides.clone();
            rendererDisabled = full.rendererDisabled.clone();
            disabledTrackTypes = new HashSet(full.disabledTrackTypes);
            // Shared with the source, not copied.
            audioOffloadPreferences = full.audioOffloadPreferences;
            formatSupportMask = full.formatSupportMask;
            channelCountConstraints = full.channelCountConstraints;
        }
    }
}
