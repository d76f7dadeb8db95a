package unnamed;

/** The owner of the items a RectPositionComparator orders by their bounds. */
public interface DefaultAdapterFactory {
}
