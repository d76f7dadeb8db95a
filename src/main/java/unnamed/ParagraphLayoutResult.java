package unnamed;

/** The outcome of laying out a paragraph. */
public interface ParagraphLayoutResult {
}
