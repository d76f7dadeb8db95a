package unnamed;

/** The source a SourceHolder token stands for. */
public interface SourceDescriptor {
}
