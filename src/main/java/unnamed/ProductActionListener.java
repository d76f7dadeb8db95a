/*
 * Click handler bound to a product and created with a kind code. Kind 0 opens a dialog listing the
 * product's buyers with search and sorting, and other kinds launch the product details screen.
 * Both paths reach the hosting activity through the adapter's listener. That listener must be a
 * MultiTypeDelegate whose target is a DashboardSectionProductsActivity, or the casts fail.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;

import java.util.ArrayList;

public final class ProductActionListener implements View.OnClickListener {
    public final int kind;
    public final ConversationAdapter owner;
    public final Product product;

    public ProductActionListener(ConversationAdapter conversationAdapter, Product product, int i) {
        this.kind = i;
        this.owner = conversationAdapter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        Product product = this.product;
        ConversationAdapter conversationAdapter = this.owner;
        // kind 0 shows the buyers dialog, any other kind opens the product details
        switch (kind) {
            case 0: {
                // Four labels in the order quantity descending, quantity ascending, name
                // ascending, name descending; spinner position 0 to 3 stands for the label at that
                // index.
                String[] sortOptions = new String[4];
                MultiTypeDelegate multiTypeDelegate = (MultiTypeDelegate) conversationAdapter.listener;
                DashboardSectionProductsActivity activity = (DashboardSectionProductsActivity) multiTypeDelegate.target;
                // Buyer summaries are built once when the dialog opens and handed to the refresher
                // as its source list.
                ArrayList buyers = DashboardSectionProductsActivity.buildBuyerSummaries(product.getId());
                // Inflated with no parent, since the dialog created below hosts this view.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_buyers_table, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.tvBuyersDialogTitle);
                EditText searchInput = (EditText) dialogView.findViewById(R.id.etBuyersSearch);
                Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinnerBuyersSort);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerBuyers);
                TextView emptyView = (TextView) dialogView.findViewById(R.id.tvNoBuyers);
                Button closeButton = (Button) dialogView.findViewById(R.id.btnCloseBuyersDialog);
                titleView.setText(product.getName());
                                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                // The adapter starts empty and carries the product's quantity unit; the first
                // refresher run fills it.
                BuyerListAdapter buyerListAdapter = new BuyerListAdapter(new ArrayList<>());
                buyerListAdapter.quantityUnit = product.getQuantityUnit();
                buyerListAdapter.refresh();
                recyclerView.setAdapter(buyerListAdapter);
                // The refresher gets the selected position, not the text.
                sortOptions[0] = activity.getString(R.string.sort_qty_desc);
                sortOptions[1] = activity.getString(R.string.sort_qty_asc);
                sortOptions[2] = activity.getString(R.string.sort_name_asc);
                sortOptions[3] = activity.getString(R.string.sort_name_desc);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, sortOptions);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(arrayAdapter);
                AppDialog dialog = new DialogBuilder(activity).setView(dialogView).create();
                // The single-element array lets the text watcher and the spinner listener share
                // one refresher, so typing and changing the sort both rerun it.
                Runnable[] refreshers = {new BuyersListRefresher(searchInput, buyers, spinner, buyerListAdapter, recyclerView, emptyView, 0)};
                searchInput.addTextChangedListener(new RunnableTextWatcher(refreshers, 0));
                spinner.setOnItemSelectedListener(new RunnableSelectionListener(refreshers, 0));
                closeButton.setOnClickListener(new DismissClickListener2(dialog, 4));
                // Runs the refresher once before showing, so the dialog opens with its list
                // already worked out from the current search text and sort.
                refreshers[0].run();
                DialogHelper.styleDialog(dialog);
                dialog.show();
                return;
            }
            default: {
                MultiTypeDelegate multiTypeDelegate2 = (MultiTypeDelegate) conversationAdapter.listener;
                DashboardSectionProductsActivity activity = (DashboardSectionProductsActivity) multiTypeDelegate2.target;
                Intent intent = new Intent(activity, ProductDetailsActivity.class);
                // The whole Product object is sent under the "product" key, and the receiving
                // screen has to read it with that same key.
                intent.putExtra("product", product);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
