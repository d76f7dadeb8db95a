package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * "Yes, notify" for the products picked in My Products: one product is broadcast as it is; several
 * become one collage image (made off the main thread, then uploaded) that is broadcast with a
 * list of them (SortRunnable kind 3, FileDeleter 15, AnimationStateHolder 9).
 */
public final class NotifySendHandler implements DialogInterface.OnClickListener {
    public final MyProductsFragment fragment;
    public final boolean singleItem;
    public final ArrayList<Product> products;
    public final List contacts;

    public NotifySendHandler(MyProductsFragment fragment, boolean singleItem, ArrayList<Product> products, List contacts) {
        this.fragment = fragment;
        this.singleItem = singleItem;
        this.products = products;
        this.contacts = contacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignored while a send is running or once the fragment is detached, so a second tap does
        // not start a second job.
        if (!fragment.isAdded() || fragment.isSendingNotify) return;
        if (singleItem) {
            // One product is handed to the contacts listener (kind 6) and the state reset at once;
            // the sending state is never set.
            new ContactsNotifyListener(fragment, products.get(0), contacts, 6).onClick(dialog, which);
            fragment.resetNotifyState();
            return;
        }
        Context context = fragment.requireContext();
        // Set before the thread starts, so a repeated tap is rejected above.
        fragment.setSendingState(true);
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.mp_notify_sending);
        builder.setView(new ProgressBar(context));
        // Cannot be dismissed while the job runs; the job holds the dialog to close it.
        builder.params.cancelable = false;
        AppDialog progress = builder.create();
        progress.show();
        // The job and the thread each get their own copy, so later changes to products do not
        // reach them.
        ObjectHolder job = new ObjectHolder(new ArrayList<>(products), contacts, progress, fragment);
        new Thread(new SortRunnable(context.getApplicationContext(), new ArrayList<>(products), job, 3)).start();
    }
}
