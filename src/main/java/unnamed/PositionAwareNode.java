package unnamed;

/** A node told where its content is each time it is positioned; it is found by its key. */
public interface PositionAwareNode extends ObserverNode {
    boolean autoInvalidates();

    Object getKey();

    void onPositioned(SessionContext context);

    @Override
    default Object traverseKey() {
        return getKey();
    }
}
