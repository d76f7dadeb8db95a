package unnamed;

/** Content a theme provider hands to the node it emits. */
public interface Content {
}
