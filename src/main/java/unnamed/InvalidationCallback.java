package unnamed;

/** Told when a track selection is no longer valid. */
public interface InvalidationCallback {
}
