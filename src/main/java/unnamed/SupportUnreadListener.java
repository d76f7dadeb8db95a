package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;

/** Keeps the support thread's unread state in DataManager and tells its listeners. */
public final class SupportUnreadListener {
    public final DataManager manager;

    public SupportUnreadListener(DataManager manager) {
        this.manager = manager;
    }

    /**
     * Anything other than a SupportUnreadDto throws ClassCastException.
     */
    public void updateCount(Object unread) {
        // The new state is stored before listeners are told, so they read the new value.
        manager.supportUnread = (ApiDtos.SupportUnreadDto) unread;
        manager.notifyListeners();
    }
}
