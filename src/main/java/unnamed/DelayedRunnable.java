package unnamed;

import android.content.Context;

import org.json.JSONObject;


/**
 * Kind 1: once a new listing's form is shown, the draft saved when a previous form was closed is
 * put back (AddCategoryListener kind 6: fields, category, offer, expiry, unit, media).
 */
public final class DelayedRunnable implements Runnable {
    public final FormController controller;
    public final int kind;

    public DelayedRunnable(FormController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = controller.context;
        String json = context.getSharedPreferences("listing_form_draft", Context.MODE_PRIVATE)
                .getString(FormController.draftKey(), null);
        // No draft, or the dialog closed before this ran: nothing to put back.
        if (json == null || !controller.dialog.isShowing()) return;
        // Any exception while parsing or applying the draft, not only bad JSON, clears it.
        try {
            // AddCategoryListener kind 6 puts the draft back and tells the user.
            new AddCategoryListener(controller, 6, new JSONObject(json)).onClick(null, 0);
        } catch (Exception e) {
            // A draft that can't be read is dropped.
            controller.clearDraft();
        }
    }
}
