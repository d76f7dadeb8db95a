package unnamed;

/** Configures the graphics layer a coordinator is placed with. */
public interface LayerBlock extends ChildLayoutFunction {
}
