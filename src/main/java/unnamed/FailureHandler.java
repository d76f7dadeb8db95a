package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Handles the pointer hovering over and leaving items of a cascading menu: a sub-menu opens after
 * a short delay, and a pending opening is dropped when the pointer leaves.
 */
public interface FailureHandler {
    /**
     * Called when the pointer leaves, so that a pending sub-menu opening is dropped.
     */
    void cancelPending(MenuBuilder menu, MenuItem item);

    void scheduleRemoval(MenuBuilder menu, MenuItem item);
}
