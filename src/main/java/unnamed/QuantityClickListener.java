/*
 * Click listener shared by the quantity controls and speech buttons of a products screen, with the
 * action code picking the branch. The decrement and increment branches edit the number in the
 * EditText directly. The other branches start speech input into that field through the fragment.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class QuantityClickListener implements View.OnClickListener {
    public final int action;
    public final EditText editText;
    public final MyProductsFragment fragment;

    public QuantityClickListener(MyProductsFragment mem, EditText editText, int n) {
        this.action = n;
        this.fragment = mem;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                EditText editText = this.editText;
                String text = editText.getText().toString();
                // The default of 1 leaves unparseable text unchanged, because only values above 1
                // are decremented: "5" becomes "4", while "1" and "abc" stay as they are.
                int quantity = 1;
                try {
                    quantity = Integer.parseInt(text.trim());
                } catch (NumberFormatException e) {
                    // not a number: keep the default
                }
                if (quantity > 1) {
                    editText.setText(String.valueOf(quantity - 1));
                }
                return;
            }
            case 1: {
                EditText editText = this.editText;
                String text = editText.getText().toString();
                // The default of 0 turns unparseable text into "1", including numbers beyond int
                // range; " 7 " is trimmed, parsed and becomes "8".
                int quantity = 0;
                try {
                    quantity = Integer.parseInt(text.trim());
                } catch (NumberFormatException e) {
                    // not a number: keep the default
                }
                quantity++;
                editText.setText(String.valueOf(quantity));
                return;
            }
            // Actions 2, 3 and 6 and the fallback all behave the same way.
            case 2: {
                this.fragment.launchSpeechInput(this.editText);
                return;
            }
            case 3: {
                this.fragment.launchSpeechInput(this.editText);
                return;
            }
            case 4: {
                // The same decrement with a floor of 1 as action 0; negative text such as "-3" is
                // left unchanged.
                EditText editText = this.editText;
                String text = editText.getText().toString();
                int quantity = 1;
                try {
                    quantity = Integer.parseInt(text.trim());
                } catch (NumberFormatException e) {
                    // not a number: keep the default
                }
                if (quantity > 1) {
                    editText.setText(String.valueOf(quantity - 1));
                }
                return;
            }
            case 5: {
                // The same increment as action 1, so "-3" becomes "-2".
                EditText editText = this.editText;
                String text = editText.getText().toString();
                int quantity = 0;
                try {
                    quantity = Integer.parseInt(text.trim());
                } catch (NumberFormatException e) {
                    // not a number: keep the default
                }
                quantity++;
                editText.setText(String.valueOf(quantity));
                return;
            }
            case 6: {
                this.fragment.launchSpeechInput(this.editText);
                return;
            }
        }
        // Any action code without a case also starts speech input for this field.
        this.fragment.launchSpeechInput(this.editText);
    }
}
