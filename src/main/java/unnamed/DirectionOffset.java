package unnamed;

/**
 * The horizontal offset of a slide, from the full width of the content: kind 0 enters from the
 * side given by direction (1 right, -1 left), kind 1 leaves towards the opposite side.
 */
public final class DirectionOffset implements ChildLayoutFunction {
    public final int direction;
    public final int kind;

    public DirectionOffset(int direction, int kind) {
        this.direction = direction;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object fullWidth) {
        int width = ((Number) fullWidth).intValue();
        // With a width of 1080 and direction 1, kind 0 gives 1080 and kind 1 gives -1080.
        return kind == 0 ? width * direction : -width * direction;
    }
}
