package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/** A row of the bulk stock update list: the product's name, its quantity field and unit. */
public final class BulkStockHolder extends BaseViewHolder {
    public TextView nameText;
    public EditText quantityInput;
    public TextView unitText;

    public BulkStockHolder(View view) {
        super(view);
    }
}
