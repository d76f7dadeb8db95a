package unnamed;

/** What a queued offline change does to its record. */
public enum SyncAction {
    /**
     * contactAnswered records a new server id as an alias only for ADD.
     */
    ADD,
    UPDATE,
    DELETE
}
