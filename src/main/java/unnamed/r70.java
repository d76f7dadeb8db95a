package unnamed;

/** A period of media that a source creates and releases. */
public interface r70 {
}
