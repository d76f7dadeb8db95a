package unnamed;

/** The composition context movable content is resolved in. */
public interface ComposeNode {
    ComposeKey resolveState(ComposeValue from);
}
