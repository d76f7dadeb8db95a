package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.models.User;

/**
 * A favourite seller that was not known locally has been fetched: while the sheet is open the
 * seller list is built again with it.
 */
public final class SellerFetchCallback implements UserListener {
    public final CategorySheet sheet;
    public final RecyclerView recyclerView;
    public final Runnable reload;

    public SellerFetchCallback(CategorySheet sheet, RecyclerView recyclerView, Runnable reload) {
        this.sheet = sheet;
        this.recyclerView = recyclerView;
        this.reload = reload;
    }

    @Override
    public void onUserFetched(User user) {
        // A null user or a closed sheet leaves nothing to rebuild.
        if (user != null && sheet.isShowing()) {
            // Posted so the reload runs on the UI thread, after this callback returns.
            recyclerView.post(reload);
        }
    }
}
