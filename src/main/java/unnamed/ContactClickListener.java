/*
 * Calls or WhatsApps the seller's mobile through the clicked view's context; an empty mobile does
 * nothing. Kind 1 opens WhatsApp only when that context is an Activity. Otherwise, and for every
 * other kind, the dial screen opens with the mobile unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.eltatro.R;

/** Contact buttons of a seller row: kind 0 calls the seller, kind 1 opens WhatsApp with them. */
public final class ContactClickListener implements View.OnClickListener {
    public final SellerInfo seller;
    public final int kind;

    public ContactClickListener(SellerInfo seller, int kind) {
        this.seller = seller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(seller.mobile)) {
            return;
        }
        Context context = view.getContext();
        if (kind == 1 && context instanceof Activity) {
            CategoryLabels.openWhatsApp((Activity) context, seller.mobile, "");
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + seller.mobile)));
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(context, R.string.msg_no_browser, 0);
        }
    }
}
