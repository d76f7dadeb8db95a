package unnamed;

/** Source of sync information. */
public interface SyncInfoSource {
}
