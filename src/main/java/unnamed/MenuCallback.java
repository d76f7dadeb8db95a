package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callback of a menu (appcompat's MenuBuilder.Callback): an item was clicked, or the menu changed
 * or closed. Implementers override what they handle.
 */
public interface MenuCallback extends MenuBuilder.Callback {
    default boolean onMenuItemClicked(MenuBuilder menu, MenuItem item) {
        return false;
    }

    @Override
    default void onMenuModeChange(MenuBuilder menu) {
        // Mode changes reach implementers as onMenuChanged.
        onMenuChanged(menu);
    }

    default void onMenuChanged(MenuBuilder menu) {
    }

    @Override
    default boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // appcompat's selection is routed to onMenuItemClicked, and the default false leaves the
        // item unhandled.
        return onMenuItemClicked(menu, item);
    }

    default void onMenuClosed(MenuBuilder menu) {
    }
}
