package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The directory's search field (kind 4): keeps the query, shows the clear button while there is
 * text, and reloads once typing pauses for 350 ms.
 */
public final class SearchCallback implements TextWatcher {
    public static final long DEBOUNCE_MS = 350L;

    public final UserDirectoryDialog sheet;
    public final int kind;
    public final View clearButton;
    /** For the other kinds (stored key/value metadata, written by PostOnCompletion kind 10). */
    public final AtomicReference<Object> pendingWrite = new AtomicReference<>();
    public final AtomicMarkableReference<Object> pendingMap = new AtomicMarkableReference<>(null, false);
    public Object owner;
    public boolean internal;

    public SearchCallback(UserDirectoryDialog sheet, int kind, View clearButton) {
        this.sheet = sheet;
        this.kind = kind;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so leading or trailing spaces alone never change the query.
        String query = s == null ? "" : s.toString().trim();
        clearButton.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        // The same trimmed query causes no reload, e.g. typing a trailing space.
        if (query.equals(sheet.searchQuery)) return;
        sheet.searchQuery = query;
        // Removing the pending run restarts the 350 ms wait on every change, so only the last
        // query loads.
        sheet.mainHandler.removeCallbacks(sheet.searchRunnable);
        sheet.mainHandler.postDelayed(sheet.searchRunnable, DEBOUNCE_MS);
    }
}
