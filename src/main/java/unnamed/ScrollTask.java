package unnamed;

/**
 * Moves the selection to a fragment (kind 0: the first one that has pages) on the loader's
 * thread.
 */
public final class ScrollTask implements Runnable {
    public final SelectionState selection;
    public final int kind;

    public ScrollTask(SelectionState selection, int kind) {
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Locked on the selection, so reading fragments and writing current happen under one lock.
        synchronized (selection) {
            // Keys are visited in ascending order. If no fragment has pages, current is left as it
            // was.
            for (int i = 0; i < selection.fragments.size(); i++) {
                if (!selection.fragments.valueAt(i).pages.isEmpty()) {
                    selection.current = selection.fragments.keyAt(i);
                    return;
                }
            }
        }
    }
}
