package unnamed;

/** Work scheduling limits. */
public final class Configuration2 {
    /** How many workers with content URI triggers may be enqueued at once. */
    public int contentUriTriggerWorkersLimit = 8;
}
