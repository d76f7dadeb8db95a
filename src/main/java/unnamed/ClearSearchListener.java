package unnamed;

import android.view.View;
import android.widget.EditText;

/** The clear button of a search field: empties the field (its text watcher redoes the list). */
public final class ClearSearchListener implements View.OnClickListener {
    public final EditText field;
    public final int kind;

    public ClearSearchListener(EditText field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only the text changes; focus and the keyboard stay as they are.
        field.setText("");
    }
}
