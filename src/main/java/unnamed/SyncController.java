package unnamed;

/** Collects and flushes stored items in the background. */
public interface SyncController {
}
