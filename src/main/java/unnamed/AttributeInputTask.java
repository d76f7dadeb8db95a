package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An attribute input's text changed: its error is cleared (kind 0 a text or select field, kind 1
 * a measure's number, kind 2 a measure's unit, which has no layout) and the attribute fields tell
 * their listener.
 */
public final class AttributeInputTask implements Runnable {
    public final AttributeFieldManager fields;
    public final TextInputLayout layout;
    public final int kind;

    public AttributeInputTask(AttributeFieldManager fields, TextInputLayout layout, int kind) {
        this.fields = fields;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A measure's unit has no layout, so only the change is passed on; the error is cleared
        // only while one is shown.
        if (layout != null && layout.getError() != null) layout.setError(null);
        fields.notifyChanged();
    }
}
