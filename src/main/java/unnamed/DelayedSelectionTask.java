package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Runs after the hover delay: closes the deeper level that was open and opens the hovered item's
 * sub-menu, if it has one.
 */
public final class DelayedSelectionTask implements Runnable {
    public final MultiTypeDelegate owner;
    public final PopupRecord next;
    public final MenuItem item;
    public final MenuBuilder menu;

    public DelayedSelectionTask(MultiTypeDelegate owner, PopupRecord next, MenuItem item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            // false: only the deeper level closes, not the whole menu chain.
            next.menu.close(false);
        }
        // Disabled items and items without a sub-menu only close the deeper level.
        if (item.isEnabled() && item.hasSubMenu()) {
            // 4 is FLAG_PERFORM_NO_CLOSE: the parent level stays open.
            menu.performItemAction(item, 4);
        }
    }
}
