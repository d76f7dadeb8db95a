package unnamed;

import android.view.View;

/**
 * A click carrying a text. Kind 0: a recent-search chip runs that search again. Kind 1 ("see
 * all") and kind 2 (the title) of a home category section open that category.
 */
public final class StringClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final String value;
    public final int kind;

    public StringClickListener(HomeFragment fragment, String value, int kind) {
        this.fragment = fragment;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.searchEditText.setText(value);
            // Puts the cursor after the inserted text.
            fragment.searchEditText.setSelection(value.length());
            fragment.hideKeyboardAndFocus();
            // The search runs on the new text before that text is saved as a recent query.
            fragment.onSearchTextChanged();
            fragment.saveRecentSearchQuery();
            return;
        }
        // Kinds 1 and 2 both land here and open the category under its canonical key.
        fragment.openCategory(CategoryLabels.canonicalKey(value), null);
    }
}
