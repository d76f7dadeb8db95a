package unnamed;

/** Decides how much media a PlaybackController session loads ahead. */
public interface LoadPolicy {
}
