package unnamed;

/** Source of a view's interaction state. */
public interface ViewStateSource {
}
