/*
 * View holder exposing a label, a subtitle and a text input as public fields for the caller to
 * assign; the constructor only passes the view to the base.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class FormViewHolder extends BaseViewHolder {
    public TextView label, subtitle;
    public EditText input;
    public FormViewHolder(View v) { super(v); }
}
