/*
 * Dialog button listener whose action code, fixed at construction, picks what happens when any
 * button is pressed; the pressed button index is ignored. Actions 0 to 2 open the sign-in screen,
 * mark an order failed, or open this app's system settings page, and every other value deletes the
 * shown product. For actions 0, 1 and the default, the context must be the matching activity type
 * or the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.OrderDetailsActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.utils.DataManager;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Context context;

    public DialogActionListener(Context context, int i) {
        this.action = i;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                Activity activity = (Activity) this.context;
                // The sign-in request carries from_guest set to true.
                Intent addFlags = new Intent(activity, AuthActivity.class).putExtra("from_guest", true);
                if (!(activity instanceof Activity)) {
                    addFlags.addFlags(268435456);
                }
                activity.startActivity(addFlags);
                return;
            case 1:
                // Action 1 needs an OrderDetailsActivity context, whose order status becomes
                // FAILED.
                int i2 = OrderDetailsActivity.DEFAULT_FLAG;
                ((OrderDetailsActivity) this.context).updateOrderStatus("FAILED");
                return;
            case 2:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI built from this app's package name points the settings screen at
                // this app.
                intent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
                this.context.startActivity(intent);
                return;
            default:
                int i3 = ProductDetailsActivity.NO_SELECTION;
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) this.context;
                productDetailsActivity.getClass();
                DataManager.getInstance().deleteProduct(productDetailsActivity.product.getId());
                Toast.makeText(productDetailsActivity, productDetailsActivity.getString(R.string.msg_product_deleted), 0).show();
                productDetailsActivity.finish();
                return;
        }
    }
}
