package unnamed;

/** A modifier that measures its child and lays it out. */
public interface LayoutModifier {
    TextLayout measure(LayoutDirectionProvider scope, Measurable measurable, long constraints);

    default boolean isClipping() {
        return false;
    }
}
