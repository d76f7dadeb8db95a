package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One open level of a cascading popup menu.
 */
public final class PopupRecord {
    /**
     * The menu this level shows; it stays fixed for the record's life.
     */
    public final MenuBuilder menu;

    public PopupRecord(MenuBuilder menu) {
        this.menu = menu;
    }
}
