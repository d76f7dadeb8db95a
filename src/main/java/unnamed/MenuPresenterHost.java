package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The presenter of an action menu: its root menu, the sub-menu it has open and the callback that
 * hears about menus opening and closing.
 */
public final class MenuPresenterHost {
    public MenuBuilder menu;
    /**
     * Which sub-menu of menu is open, by its item id.
     */
    public int openSubMenuId;
    public ItemStateListener callback;
}
