package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Buttons around a field of the add-product form. Kinds 0 and 1: the microphone end icon of the
 * name and description fields fills the field by voice. Kinds 2 and 4: minus one on the quantity
 * (not below 1); kinds 3 and 5: plus one.
 */
public final class EndIconClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final EditText field;
    public final int kind;

    public EndIconClickListener(BaseFragment fragment, EditText field, int kind) {
        this.fragment = fragment;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1: {
                // A field without a hint passes null as the voice prompt.
                CharSequence hint = field.getHint();
                ((HomeFragment) fragment).startVoiceInput(field, hint != null ? hint.toString() : null);
                return;
            }
            default: {
                int quantity;
                try {
                    // Empty or non-numeric text counts as 1, so minus leaves 1 and plus gives 2.
                    quantity = Integer.parseInt(field.getText().toString().trim());
                } catch (NumberFormatException e) {
                    quantity = 1;
                }
                boolean minus = kind == 2 || kind == 4;
                // Plus has no upper limit: Integer.MAX_VALUE plus one wraps to a negative number.
                quantity = minus ? Math.max(1, quantity - 1) : quantity + 1;
                field.setText(String.valueOf(quantity));
                // Moves the cursor to the end after setText.
                field.setSelection(field.getText().length());
            }
        }
    }
}
