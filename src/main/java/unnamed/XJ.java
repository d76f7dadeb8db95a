package unnamed;

/** Makes the extractors that read a container format. */
public interface XJ {
}
