package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Buttons around a field of the My Products listing forms. Kinds 2, 3 (add form) and 6, 7 (edit
 * form): the microphone end icon fills the name or description by voice. Kinds 0 and 4: minus one
 * on the quantity (not below 1); kinds 1 and 5: plus one.
 */
public final class FieldClickListener implements View.OnClickListener {
    public final MyProductsFragment fragment;
    public final EditText field;
    public final int kind;

    public FieldClickListener(MyProductsFragment fragment, EditText field, int kind) {
        this.fragment = fragment;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than the four voice kinds steps the quantity; kinds 0 and 4 step down,
        // all others step up.
        switch (kind) {
            case 2:
            case 3:
            case 6:
            case 7:
                fragment.launchSpeechInput(field);
                return;
            default: {
                int quantity;
                try {
                    // Empty text, non-digits or a number beyond int range all count as 1, so minus
                    // gives 1 and plus gives 2.
                    quantity = Integer.parseInt(field.getText().toString().trim());
                } catch (NumberFormatException e) {
                    quantity = 1;
                }
                boolean minus = kind == 0 || kind == 4;
                // Minus never goes below 1: 1 stays 1, and 5 becomes 4.
                quantity = minus ? Math.max(1, quantity - 1) : quantity + 1;
                field.setText(String.valueOf(quantity));
                // Puts the cursor after the new number.
                field.setSelection(field.getText().length());
            }
        }
    }
}
