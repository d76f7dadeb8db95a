/*
 * Handles the seller dashboard's buttons, each listener built for one kind. Most kinds pass
 * straight to the activity. Kind 1 builds a CSV of the activity's products and offers it through a
 * share chooser. Kind 3 opens a date-range picker whose result becomes a custom period, period
 * type 5. Every kind other than 0 to 4 opens the orders screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.eltatro.R;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.models.Product;

import java.util.Locale;

/**
 * Seller dashboard buttons: 0 bulk stock update, 1 export report (shared as CSV text), 2 see all
 * products, 3 custom period, 4 back, 5 manage orders, 6 the order pipeline row.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final SellerDashboardActivity activity;
    public final int kind;

    public DashboardClickListener(SellerDashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showBulkStockDialog();
                return;
            case 1:
                exportReport();
                return;
            case 2:
                // The section title names the period range computed for the current time, and the
                // filtered product list is passed along.
                activity.openProductSection(activity.getString(R.string.dash_top_products_title,
                        activity.periodLabel(activity.buildPeriodRange(System.currentTimeMillis()))), activity.filteredProducts);
                return;
            case 3:
                pickCustomPeriod();
                return;
            case 4:
                activity.finish();
                return;
            // Kinds 5 and 6, and any other value, land here.
            default:
                activity.openOrders();
                return;
        }
    }

    /** One CSV line per listing: name, price, stock, unit, sold, views. */
    public final void exportReport() {
        StringBuilder csv = new StringBuilder("name,price,quantity,unit,sold,views\n");
        for (Product product : activity.products) {
            // Quotes are doubled and the name is always wrapped in quotes, so commas or quotes in
            // a name stay in one field; Say "Hi" becomes "Say ""Hi""". A null name becomes an
            // empty quoted field.
            String name = product.getName() == null ? "" : product.getName().replace("\"", "\"\"");
            // Locale.US keeps the decimal separator a dot, so a price of 3.5 is written 3.50 and
            // cannot clash with the field commas.
            csv.append('"').append(name).append('"').append(',')
                    .append(String.format(Locale.US, "%.2f", product.getPrice())).append(',')
                    .append(product.getQuantity()).append(',')
                    .append(product.getQuantityUnit() == null ? "" : product.getQuantityUnit()).append(',')
                    .append(product.getSoldCount()).append(',')
                    .append(product.getViews()).append('\n');
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/csv");
        send.putExtra(Intent.EXTRA_TEXT, csv.toString());
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** A date-range picker; a chosen range becomes the custom period, cancelling restores the chip. */
    public final void pickCustomPeriod() {
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        // The previous custom range is preselected only when both of its ends are positive.
        if (activity.customStartMillis > 0 && activity.customEndMillis > 0) {
            builder.setSelection(new Pair<>(activity.customStartMillis, activity.customEndMillis));
        }
        MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
        picker.addOnPositiveButtonClickListener(selection -> {
            // A selection with a missing end leaves the period unchanged.
            if (selection == null || selection.first == null || selection.second == null) return;
            java.util.TimeZone zone = SellerDashboardActivity.TIME_ZONE;
            // The picker gives UTC midnights; the period covers the chosen local days in full.
            long start = DateUtils.startOfDay(selection.first - zone.getOffset(selection.first), zone);
            // 86399999 ms is one day less 1 ms, so end is the last millisecond of the last chosen
            // day; a one-day range runs from 00:00:00.000 to 23:59:59.999 local time.
            long end = DateUtils.startOfDay(selection.second - zone.getOffset(selection.second), zone) + 86399999L;
            activity.customStartMillis = start;
            activity.customEndMillis = end;
            activity.periodType = 5;
            activity.selectedPeriodChipId = R.id.chipPeriodCustom;
            // Checks the custom chip so the group shows the new period; the chip listener returns
            // early for any id other than the four fixed periods.
            activity.periodChipGroup.check(R.id.chipPeriodCustom);
            activity.refreshDashboard();
        });
        picker.addOnDismissListener(dialog -> {
            // When the period is not custom, the last fixed chip is checked again, so closing the
            // picker without choosing a range undoes the custom chip's check.
            if (activity.periodType != 5) activity.periodChipGroup.check(activity.selectedPeriodChipId);
        });
        picker.show(activity.getSupportFragmentManager(), "dashboard_period");
    }
}
