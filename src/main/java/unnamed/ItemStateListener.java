package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Hears when a (sub-)menu of an action menu opens or closes.
 */
public interface ItemStateListener {
    /** A sub-menu is opening; true when the listener handled it. */
    boolean onItemSelected(MenuBuilder menu);

    /** A menu closed; allClosing when every open menu closes with it. */
    void onStateChanged(MenuBuilder menu, boolean allClosing);
}
