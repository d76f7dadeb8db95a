package unnamed;

/** The font and style resolution a paragraph is laid out with. */
public interface ParagraphStyleSpec {
}
