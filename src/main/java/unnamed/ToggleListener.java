package unnamed;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** The login / register tabs of the auth screen: the checked tab's form is shown. */
public final class ToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final AuthActivity activity;

    public ToggleListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports the old button being unchecked. Acting on that too would switch
        // the form twice.
        if (isChecked) {
            // Any tab other than register shows the login form.
            activity.showMode(checkedId == R.id.btnTabRegister);
        }
    }
}
