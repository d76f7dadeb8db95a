/*
 * Listens for a dialog click and ignores the button, kind and product. It starts the fragment's
 * mediaPickHelper with no input.
 */
package unnamed;

import android.content.DialogInterface;

import com.eltatro.models.Product;

/** The notify dialog's "add contact" (kind 7): phone contacts are imported as broadcast contacts. */
public final class ProductDialogListener implements DialogInterface.OnClickListener {
    public final MyProductsFragment fragment;
    public final int kind;
    public final Product product;

    public ProductDialogListener(MyProductsFragment fragment, int kind, Product product) {
        this.fragment = fragment;
        this.kind = kind;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // isAdded skips clicks that arrive after the fragment has left its activity.
        if (fragment.isAdded()) fragment.mediaPickHelper.launch(null);
    }
}
