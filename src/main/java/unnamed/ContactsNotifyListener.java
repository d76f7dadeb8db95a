/*
 * Serves as both the dialog's click handler and the broadcast's callback: the click starts
 * sharePostToWhatsApp with this object as the callback, and the outcome returns to onBroadcastSent
 * or onError. Every entry point returns early once the fragment is no longer added, because
 * requireContext and getString need an attached fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.util.List;

/**
 * "Yes, notify" of My Products' notify dialog (kind 6): the product is broadcast to the saved
 * contacts on WhatsApp (one post credit, spent by the server), and the outcome is shown.
 */
public final class ContactsNotifyListener implements DialogInterface.OnClickListener, BroadcastCallback {
    public final MyProductsFragment fragment;
    public final Product product;
    public final List contacts;
    public final int kind;

    public ContactsNotifyListener(MyProductsFragment fragment, Product product, List contacts, int kind) {
        this.fragment = fragment;
        this.product = product;
        this.contacts = contacts;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!fragment.isAdded()) return;
        MultiRoleWrapper.getDefault().sharePostToWhatsApp(fragment.requireContext(), product, contacts, this);
    }

    @Override
    public void onBroadcastSent(int sentCount, List skipped) {
        if (!fragment.isAdded()) return;
        // With no skipped contacts, only the sent count is shown; otherwise both counts appear,
        // for example 5 sent and 2 skipped.
        String message = skipped == null || skipped.isEmpty()
                ? fragment.getString(R.string.whatsapp_api_broadcast_sent, String.valueOf(sentCount))
                : fragment.getString(R.string.whatsapp_api_broadcast_sent_with_skipped, String.valueOf(sentCount), skipped.size());
        AppUtils.showToast(fragment.requireContext(), message, 1);
        // The notify card is refreshed only after a successful send, not on error.
        fragment.updateNotifyCard();
    }

    @Override
    public void onError(String message) {
        if (!fragment.isAdded()) return;
        // A null or empty error message is replaced by the no-internet text before it goes into
        // the failure string.
        MyProductsFragment.showNotifyError(fragment, fragment.getString(R.string.whatsapp_api_broadcast_failed,
                TextUtils.isEmpty(message) ? fragment.getString(R.string.msg_no_internet_connection) : message));
    }
}
