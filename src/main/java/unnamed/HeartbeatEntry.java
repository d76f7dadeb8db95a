package unnamed;

import java.util.List;

/** The dates on which one user agent sent a heartbeat. */
public final class HeartbeatEntry {
    public final String agent;
    /**
     * Day strings as yyyy-MM-dd, in no set order.
     */
    public final List dates;

    public HeartbeatEntry(String agent, List dates) {
        this.agent = agent;
        this.dates = dates;
    }
}
