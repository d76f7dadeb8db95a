package unnamed;

import android.widget.CompoundButton;

/** The listing form's offer switch: offer mode follows it (kind 2 animates the change). */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ProductFormController form;

    public CheckedChangeListener(int kind, ProductFormController form) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only kind 2 animates the change; every other kind switches offer mode at once.
        form.setOfferMode(checked, kind == 2);
    }
}
