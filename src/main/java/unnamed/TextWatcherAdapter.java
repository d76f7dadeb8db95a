package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * A TextWatcher that acts after each change. With a Runnable it runs it (kinds 1 and 2).
 * With (kind, view, target, flag): kind 1 shows the clear button while there is text and filters
 * the contact list by it; kind 3 keeps the text in the one-slot query array and reruns the
 * favourite-sellers loader.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    public final Runnable action;
    public final Object view;
    public final Object target;
    public final boolean flag;

    public TextWatcherAdapter(Runnable action, int kind) {
        this.kind = kind;
        this.action = action;
        this.view = null;
        this.target = null;
        this.flag = false;
    }

    public TextWatcherAdapter(int kind, Object view, Object target, boolean flag) {
        this.kind = kind;
        this.action = null;
        this.view = view;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A Runnable wins over kind: once an action is set, the other fields are ignored.
        if (action != null) {
            action.run();
            return;
        }
        // A null Editable counts as empty text.
        String text = s == null ? "" : s.toString();
        switch (kind) {
            // The button shows for text made only of spaces, but the query is trimmed.
            case 1: {
                ((ImageView) view).setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                ContactAdapter adapter = (ContactAdapter) target;
                adapter.query = text.trim();
                adapter.applyFilter();
                return;
            }
            // Every kind other than 1 lands here. view must be a String[] with a slot 0, and
            // target a SellerListLoader. The query is written before run() so the loader reads it.
            default: {
                ((String[]) view)[0] = text.trim();
                ((SellerListLoader) target).run();
                return;
            }
        }
    }
}
