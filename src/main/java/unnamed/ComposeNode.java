package unnamed;

/** The composition context movable content is resolved in. */
public interface ComposeNode {
    ComposeKey resolveState(ComposeValue from);

    NodeConstructor constructor = StyledNode::new;
    /**
     * Ids 1 to 4 tell the four node setters apart, so they must stay distinct.
     */
    LayoutOptions setThemeStyles = new LayoutOptions(1);
    LayoutOptions setModifier = new LayoutOptions(2);
    LayoutOptions setLocalValues = new LayoutOptions(3);
    LayoutOptions setDensity = new LayoutOptions(4);
}
