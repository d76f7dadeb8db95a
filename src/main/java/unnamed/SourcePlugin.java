package unnamed;

/** Hands out the track ids of a source's readers. */
public interface SourcePlugin {
}
