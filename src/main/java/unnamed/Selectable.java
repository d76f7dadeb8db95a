package unnamed;

/**
 * An item that knows whether it is currently selected.
 */
public interface Selectable {
    boolean isSelected();
}
