package unnamed;

/** The style a text is laid out with. */
public interface TextStyleSpec {
}
