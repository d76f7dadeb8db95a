package unnamed;

import java.util.List;

/** Outcome of a WhatsApp broadcast: how many contacts it went to and which were skipped, or why it failed. */
public interface BroadcastCallback {
    /**
     * BroadcastRunnable passes an empty list, not null, when nothing was skipped.
     */
    void onBroadcastSent(int sentCount, List skipped);

    void onError(String message);
}
