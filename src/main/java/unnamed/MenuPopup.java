package unnamed;

import android.view.View;

import java.util.ArrayList;

/** A menu and its submenus, each shown in a window cascading from the anchor view. */
public class MenuPopup {
    /** The menus now showing, the top-level one first. */
    public final ArrayList showingMenus = new ArrayList();
    public View anchorView;

    public boolean isShowing() {
        // Only the top-level window decides this; a showing submenu alone does not count.
        return showingMenus.size() > 0 && ((MenuEntry) showingMenus.get(0)).window.isShowing();
    }

    /** Closes every menu, the innermost first. */
    public void dismiss() {
        // Going backwards closes submenus before their parents; windows already closed are
        // skipped.
        for (int i = showingMenus.size() - 1; i >= 0; i--) {
            MenuEntry entry = (MenuEntry) showingMenus.get(i);
            if (entry.window.isShowing()) {
                entry.window.dismiss();
            }
        }
        showingMenus.clear();
    }
}
