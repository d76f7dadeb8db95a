package unnamed;

import android.os.Looper;

import androidx.media3.common.Format;

import java.util.Set;

/**
 * A DRM session manager: how many users it has, the playback looper, and the sessions acquired
 * ahead of playback that are waiting for it.
 */
public abstract class DrmConfig {
    public int activeCount;
    public Looper looper;
    /**
     * A HashSet holds each loader once however often it is added, and iterates in no fixed order.
     */
    public final Set<SessionLoader> pendingSessions = new java.util.HashSet<>();

    /** Acquires a session for a stream of the given format on the playback looper. */
    public abstract Object createSession(Looper looper, int kind, Format format, boolean placeholder);
}
