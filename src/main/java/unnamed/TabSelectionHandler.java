package unnamed;

import androidx.fragment.app.FragmentManager;

import com.eltatro.activities.MainActivity;

/** A tab bar's selection listener: the activity whose tabs it switches and that activity's fragment manager. */
public final class TabSelectionHandler implements com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener {
    public final MainActivity owner;
    public final FragmentManager manager;

    public TabSelectionHandler(MainActivity owner, FragmentManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        // The activity decides; returning true shows the item as selected, and false leaves the
        // selection unchanged.
        return owner.onTabSelected(item);
    }
}
