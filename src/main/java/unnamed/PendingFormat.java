package unnamed;

import androidx.media3.common.Format;

/**
 * A track format seen on the network that is not yet reported: the format, why it was selected,
 * and the playback session it belongs to.
 */
public final class PendingFormat {
    /** No pending format. */
    public static final PendingFormat DEFAULT = new PendingFormat(0, null, null, false);

    public final int selectionReason;
    public final Format format;
    public final String sessionId;
    /**
     * Fields are final: a change of state means a new PendingFormat.
     */
    public final boolean reported;

    public PendingFormat(int selectionReason, Format format, String sessionId, boolean reported) {
        this.selectionReason = selectionReason;
        this.format = format;
        this.sessionId = sessionId;
        this.reported = reported;
    }
}
