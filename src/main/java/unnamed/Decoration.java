package unnamed;

/** The decoration drawn with a text's lines. */
public interface Decoration {
}
