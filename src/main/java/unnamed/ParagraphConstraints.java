package unnamed;

/** The two scale values a paragraph's layout depends on; a change of either asks for a new layout. */
public interface ParagraphConstraints {
    float maxWidth();

    float maxHeight();
}
