package unnamed;

/** The timing of the source a section reader reads. */
public interface SourceInfo {
}
