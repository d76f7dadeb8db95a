package unnamed;

import android.view.View;

/** Focus of the home search field: recent searches show while it is focused and empty. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final HomeFragment fragment;

    public FocusChangeListener(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Runs both when the field gains focus and when it loses it, so the chips hide again when
     * focus leaves; kind is not read.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.refreshRecentSearchChips();
        fragment.updateSearchClearState();
    }
}
