package unnamed;

public abstract interface StateListener extends NodeElement {

    public abstract void setCallback(StateCallback callback);

    /**
     * Both flags default to false, so implementers opt in.
     */
    default boolean isOpaque() {
        return false;
    }

    default boolean isCancelable() {
        return false;
    }
}
