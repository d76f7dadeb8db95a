package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Refreshes the buyers table of a product (the dashboard's buyers dialog): the buyers whose name
 * or number contains the search text, sorted as the spinner says (0 quantity high to low, 1 low
 * to high, 2 name A to Z, 3 name Z to A), with the empty text shown when none are left. Kind 0
 * is the dashboard section list's dialog, kind 1 the seller dashboard's; both behave the same.
 */
public final class BuyersListRefresher implements Runnable {
    public final EditText searchInput;
    public final ArrayList<BuyerSummary> buyers;
    public final Spinner sortSpinner;
    public final BuyerListAdapter adapter;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final int kind;

    public BuyersListRefresher(EditText searchInput, ArrayList buyers, Spinner sortSpinner, BuyerListAdapter adapter,
            RecyclerView recyclerView, TextView emptyView, int kind) {
        this.searchInput = searchInput;
        this.buyers = buyers;
        this.sortSpinner = sortSpinner;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.kind = kind;
    }

    @Override
    public void run() {
        String query = searchInput.getText() == null ? "" : searchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
        ArrayList<BuyerSummary> shown = new ArrayList<>();
        for (BuyerSummary buyer : buyers) {
            String name = buyer.name == null ? "" : buyer.name.toLowerCase(Locale.getDefault());
            String mobile = buyer.mobile == null ? "" : buyer.mobile;
            if (query.isEmpty() || name.contains(query) || mobile.contains(query)) {
                shown.add(buyer);
            }
        }
        int sort = sortSpinner.getSelectedItemPosition();
        switch (sort) {
            case 1:
                // Smallest buyers first; equal quantities by name.
                Collections.sort(shown, (a, b) -> {
                    int byQuantity = Integer.compare(a.totalQuantity, b.totalQuantity);
                    return byQuantity != 0 ? byQuantity : nameOf(a).compareToIgnoreCase(nameOf(b));
                });
                break;
            case 2:
                Collections.sort(shown, (a, b) -> nameOf(a).compareToIgnoreCase(nameOf(b)));
                break;
            case 3:
                Collections.sort(shown, (a, b) -> nameOf(b).compareToIgnoreCase(nameOf(a)));
                break;
            default:
                // Biggest buyers first; equal quantities by name.
                Collections.sort(shown, (a, b) -> {
                    int byQuantity = Integer.compare(b.totalQuantity, a.totalQuantity);
                    return byQuantity != 0 ? byQuantity : nameOf(a).compareToIgnoreCase(nameOf(b));
                });
                break;
        }
        adapter.submitList(shown);
        boolean empty = shown.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private static String nameOf(BuyerSummary buyer) {
        return buyer.name == null ? "" : buyer.name;
    }
}
