package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/** Clears a field's error once the user edits it (kind 0). */
public final class ErrorClearer implements Runnable {
    public final TextInputLayout layout;
    public final int kind;

    public ErrorClearer(TextInputLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Checking first skips a setError(null) call when no error is shown.
        if (layout.getError() != null) {
            layout.setError(null);
        }
    }
}
