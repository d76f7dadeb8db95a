package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Typing in a search field. On the home screen the clear icon shows while there is text and the
 * microphone while there is none, and the search runs 300 ms after the last keystroke. Kind 1
 * (a list's filter field) reruns the shared refresh action at once.
 */
public final class SearchTextWatcher implements TextWatcher {
    public static final long DEBOUNCE_MS = 300L;
    public final HomeFragment fragment;
    public final ImageView clearButton;
    public final ImageView voiceButton;
    public final Runnable[] refreshAction;
    public final int kind;

    public SearchTextWatcher(HomeFragment fragment, ImageView clearButton, ImageView voiceButton) {
        this.fragment = fragment;
        this.clearButton = clearButton;
        this.voiceButton = voiceButton;
        this.refreshAction = null;
        this.kind = 0;
    }

    public SearchTextWatcher(Runnable[] refreshAction, int kind) {
        this.fragment = null;
        this.clearButton = null;
        this.voiceButton = null;
        this.refreshAction = refreshAction;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-zero kinds run the shared action on every change, with no debounce.
        if (kind != 0) {
            // The slot may still be empty until its owner fills it in.
            if (refreshAction[0] != null) refreshAction[0].run();
            return;
        }
        HomeFragment home = fragment;
        boolean hasText = s != null && s.toString().trim().length() > 0;
        if (clearButton != null) clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        if (voiceButton != null) voiceButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
        // Cancels the pending search, so within 300 ms only the last keystroke runs one.
        if (home.pendingSearchRunnable != null) {
            home.delayHandler.removeCallbacks(home.pendingSearchRunnable);
        }
        // A new runnable each time. The field must hold the posted one so the next change can
        // remove it.
        home.pendingSearchRunnable = new ActionRunnable(home, 10);
        home.delayHandler.postDelayed(home.pendingSearchRunnable, DEBOUNCE_MS);
        // The chips and clear state update at once, not after the delay.
        home.refreshRecentSearchChips();
        home.updateSearchClearState();
    }
}
