package unnamed;

/** An order's status was changed from its row; the screen reloads its lists. */
public interface OrderActionListener {
    /**
     * Carries no order, so receivers reload whole lists.
     */
    void onRefresh();
}
