/*
 * Feeds each edit of the field into the fragment: the whole current text becomes searchQuery, then
 * applyFilters runs again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** My Products search field (kind 5): the list follows the typed text. */
public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final MyProductsFragment fragment;

    public TextChangeWatcher(int kind, MyProductsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Only the finished text matters, so the two earlier hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable becomes an empty query, never null.
        fragment.searchQuery = s == null ? "" : s.toString();
        fragment.applyFilters();
    }
}
