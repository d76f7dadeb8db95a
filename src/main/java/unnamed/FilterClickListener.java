package unnamed;

import android.view.View;

import com.eltatro.activities.UserListActivity;

/** Picks a filter of the users list: from its chip (kind 1) or from the tip's button (kind 0). */
public final class FilterClickListener implements View.OnClickListener {
    public final UserListActivity activity;
    public final int filter;
    public final int kind;

    public FilterClickListener(UserListActivity activity, int filter, int kind) {
        this.activity = activity;
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind is not read: the chip and the tip's button apply the filter the same way.
        activity.applyFilter(filter);
    }
}
