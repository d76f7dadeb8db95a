/*
 * Holds a kind fixed at construction and three public fields that callers assign directly; any
 * field left alone keeps media3's unset marker.
 */
package unnamed;

import androidx.media3.common.C;

/** Builds a LoadingInfo; every value starts unset. */
public final class LoadingInfoBuilder {
    public final int kind;
    public long playbackPositionUs = C.TIME_UNSET;
    public float playbackSpeed = C.RATE_UNSET;
    public long lastRebufferRealtimeMs = C.TIME_UNSET;

    public LoadingInfoBuilder(int kind) {
        this.kind = kind;
    }
}
