package unnamed;

/** The sample sink of one extractor track, as handed out by a track output's track(id, type). */
public interface StreamTracker {
}
