package unnamed;

/** How many broadcasts a contact received, and when the last one arrived (0 = never). */
public final class ContactStats {
    public final int count;
    /**
     * Check for 0 before showing this as a time.
     */
    public final long lastReceivedAt;

    public ContactStats(int count, long lastReceivedAt) {
        this.count = count;
        this.lastReceivedAt = lastReceivedAt;
    }
}
