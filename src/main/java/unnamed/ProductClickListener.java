/*
 * Click handler for a product row in the seller dashboard list, with a mode fixed at construction.
 * Mode 0 opens the product details screen with the product attached. Mode 1 opens a dialog listing
 * the product's buyers, with search and sort controls. Both modes reach the dashboard activity
 * through the adapter listener's target and do nothing while that listener is null.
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
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.TimeZone;

public final class ProductClickListener implements View.OnClickListener {
    public final Product product;
    public final DashboardProductAdapter host;
    /**
     * 0 from the two-argument constructor, 1 from the three-argument one.
     */
    public final int mode;

    public ProductClickListener(DashboardProductAdapter dashboardProductAdapter, Product product) {
        this.mode = 0;
        this.host = dashboardProductAdapter;
        this.product = product;
    }

    public ProductClickListener(DashboardProductAdapter dashboardProductAdapter, Product product, int i) {
        // The int argument is ignored; choosing this constructor alone selects mode 1.
        this.mode = 1;
        this.host = dashboardProductAdapter;
        this.product = product;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SellerDashboardActivity host;
        Product product = this.product;
        DashboardProductAdapter dashboardProductAdapter = this.host;
        switch (mode) {
            case 0:
                TaggedWrapper wrapper = dashboardProductAdapter.listener;
                if (wrapper != null) {
                    host = (SellerDashboardActivity) wrapper.target;
                    Intent intent = new Intent(host, ProductDetailsActivity.class);
                    // The product travels as an Intent extra under "product", so the details
                    // screen must read that same key.
                    intent.putExtra("product", product);
                    host.startActivity(intent);
                    return;
                }
                return;
            default:
                TaggedWrapper wrapper2 = dashboardProductAdapter.listener;
                if (wrapper2 != null) {
                    TimeZone timeZone = SellerDashboardActivity.TIME_ZONE;
                    host = (SellerDashboardActivity) wrapper2.target;
                    host.getClass();
                    // The buyer list is built from the product id once per click; later searches
                    // and sorts work on this one list.
                    ArrayList buyers = SellerDashboardActivity.buildBuyerList(product.getId());
                    View dialogView = host.getLayoutInflater().inflate(R.layout.dialog_buyers_table, null);
                    TextView textView = (TextView) dialogView.findViewById(R.id.tvBuyersDialogTitle);
                    EditText editText = (EditText) dialogView.findViewById(R.id.etBuyersSearch);
                    Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinnerBuyersSort);
                    RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerBuyers);
                    TextView emptyView = (TextView) dialogView.findViewById(R.id.tvNoBuyers);
                    Button button = (Button) dialogView.findViewById(R.id.btnCloseBuyersDialog);
                    textView.setText(product.getName());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.addItemDecoration(new DividerItemDecoration(host, DividerItemDecoration.VERTICAL));
                    // The adapter starts empty, and the first refresh run below fills it.
                    BuyerListAdapter buyerListAdapter = new BuyerListAdapter(new ArrayList());
                    // The unit is assigned before refresh() and before the adapter is attached to
                    // the list.
                    buyerListAdapter.quantityUnit = product.getQuantityUnit();
                    buyerListAdapter.refresh();
                    recyclerView.setAdapter(buyerListAdapter);
                    // The order of these four labels fixes the spinner position of each sort
                    // choice.
                    String[] sortOptions = new String[4];
                    sortOptions[0] = host.getString(R.string.sort_qty_desc);
                    sortOptions[1] = host.getString(R.string.sort_qty_asc);
                    sortOptions[2] = host.getString(R.string.sort_name_asc);
                    sortOptions[3] = host.getString(R.string.sort_name_desc);
                    ArrayAdapter arrayAdapter = new ArrayAdapter(host, android.R.layout.simple_spinner_item, sortOptions);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(arrayAdapter);
                    AppDialog dialog = new DialogBuilder(host).setCustomView(dialogView).create();
                    // Shared refresh action, re-run whenever the search text or sort order changes
                    Runnable[] refreshAction = new Runnable[1];
                    // The one-slot array is a shared holder: the text watcher and the spinner
                    // listener both call refreshAction[0], so a single runnable serves both
                    // controls.
                    refreshAction[0] = new BuyersListRefresher(editText, buyers, spinner, buyerListAdapter, recyclerView, emptyView, 1);
                    editText.addTextChangedListener(new SearchTextWatcher(refreshAction, 1));
                    spinner.setOnItemSelectedListener(new RunnableSelectionListener(refreshAction, 1));
                    button.setOnClickListener(new DismissClickListener2(dialog, 13));
                    // Runs once before the dialog shows, so the list and empty view already match
                    // the initial search text and sort selection.
                    refreshAction[0].run();
                    // Styling is applied before show(), so the dialog first appears styled.
                    DialogHelper.styleDialog(dialog);
                    dialog.show();
                    return;
                }
                return;
        }
    }
}
