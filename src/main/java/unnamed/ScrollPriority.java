package unnamed;

/** Priority of a scroll; a scroll may only interrupt one of the same or lower priority. */
public enum ScrollPriority {
    /**
     * The only priority, so any scroll may interrupt any other.
     */
    Default
}
