/*
 * Handles the keyboard action key for several screens, choosing what to do by kind and casting
 * target to the matching type. Every branch returns true, so the action is always consumed.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.eltatro.activities.AuthActivity;

/**
 * The keyboard's action key, by kind: 0 logs in from the password field (AuthActivity),
 * 2 runs the home search (HomeFragment), 3 presses the given button.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // actionId and event are not checked, so any editor action triggers the kind's behavior.
        switch (kind) {
            case 0:
                ((AuthActivity) target).attemptLogin();
                return true;
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                // The query is saved as a recent search before the results are refreshed; after
                // that the keyboard is hidden.
                fragment.saveRecentSearchQuery();
                fragment.refreshSearchResults();
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, in which case the keyboard is simply left
                // open.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }
            // Every kind other than 0 and 2 treats target as a Button; any other target type
            // throws ClassCastException here.
            default:
                ((Button) target).performClick();
                return true;
        }
    }
}
