package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Objects;
import java.util.Set;

/**
 * The full set of track selection parameters: per renderer index, the overrides of its track
 * groups (a Map of TrackGroupArray to override) and whether it is disabled; the disabled track
 * types; the accepted format support levels; whether audio channel counts are kept to the device's.
 */
public class TrackSelectionParameters extends SelectionParameters {
    /**
     * Built from an empty builder, so it holds the builder's default values.
     */
    public static final TrackSelectionParameters DEFAULT = new TrackSelectionParameters(new TrackSelectionParametersBuilder());

    public final SparseArray trackGroupOverrides;
    public final SparseBooleanArray rendererDisabled;
    public final Set disabledTrackTypes;
    public final Object audioOffloadPreferences;
    public final int formatSupportMask;
    public final boolean channelCountConstraints;

    public TrackSelectionParameters(TrackSelectionParametersBuilder builder) {
        // The builder's collections are taken over, not copied: changing the builder afterwards
        // changes these parameters too.
        super(builder.trackOverrides);
        this.trackGroupOverrides = builder.trackGroupOverrides;
        this.rendererDisabled = builder.rendererDisabled;
        this.disabledTrackTypes = builder.disabledTrackTypes;
        this.audioOffloadPreferences = builder.audioOffloadPreferences;
        this.formatSupportMask = builder.formatSupportMask;
        this.channelCountConstraints = builder.channelCountConstraints;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackSelectionParameters)) {
            return false;
        }
        TrackSelectionParameters other = (TrackSelectionParameters) obj;
        // SparseBooleanArray's equals is identity, so rendererDisabled is compared through
        // toString, which lists its keys in order with their values; the SparseArray is compared
        // entry by entry with contentEquals.
        return trackOverrides.equals(other.trackOverrides)
                && trackGroupOverrides.contentEquals(other.trackGroupOverrides)
                && rendererDisabled.toString().equals(other.rendererDisabled.toString())
                && disabledTrackTypes.equals(other.disabledTrackTypes)
                && Objects.equals(audioOffloadPreferences, other.audioOffloadPreferences)
                && formatSupportMask == other.formatSupportMask
                && channelCountConstraints == other.channelCountConstraints;
    }

    @Override
    public int hashCode() {
        // Hashes only some of the fields that equals compares, which still gives equal objects
        // equal hashes.
        return Objects.hash(trackOverrides, disabledTrackTypes, audioOffloadPreferences, formatSupportMask, channelCountConstraints);
    }
}
