package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Opens a choice field's dropdown when it gains focus (kind 0 a dependent field, kind 1 a select
 * that also takes typed values), after the field's earlier focus listener.
 */
public final class DropdownFocusListener implements View.OnFocusChangeListener {
    public final View.OnFocusChangeListener previous;
    public final AutoCompleteTextView input;
    public final int kind;

    public DropdownFocusListener(View.OnFocusChangeListener previous, AutoCompleteTextView input, int kind) {
        this.previous = previous;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The earlier listener runs first, on both gaining and losing focus; kind is not read
        // here.
        if (previous != null) previous.onFocusChange(view, hasFocus);
        // A null or empty adapter is skipped, so focus never opens an empty dropdown.
        if (hasFocus && input.getAdapter() != null && input.getAdapter().getCount() > 0) {
            input.showDropDown();
        }
    }
}
