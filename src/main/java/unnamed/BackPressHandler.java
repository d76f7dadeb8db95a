package unnamed;

import androidx.activity.OnBackPressedCallback;

/** Back on the listing form asks before closing, like its close button. */
public final class BackPressHandler extends OnBackPressedCallback {
    public final FormController controller;

    public BackPressHandler(FormController controller) {
        // Enabled from creation, so back goes to confirmExit rather than closing the form at once.
        super(true);
        this.controller = controller;
    }

    @Override
    public void handleOnBackPressed() {
        controller.confirmExit();
    }
}
