/*
 * Shows buyer summaries as list rows, each with a formatted name, a formatted mobile number and a
 * total quantity written in the adapter's current unit. Rows are inflated from item_buyer_row, and
 * the text views are looked up once and cached on the holder so that binding only sets text. The
 * submitted list drives which rows change.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatro.R;

import java.util.ArrayList;

public final class BuyerListAdapter extends ListAdapterBase {
    /**
     * The unit is read only at bind time, so rows already on screen keep the old unit until they
     * are rebound.
     */
    public String quantityUnit = "piece";

    public BuyerListAdapter(ArrayList items) {
        // Diffing is done by DiffCallback, so later submitList calls rebind only changed rows.
        super(new DiffCallback(6));
        this.submitList(items);
    }

    /** Redraws every row, e.g. after the unit changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a BuyerViewHolder for every view type.
        BuyerViewHolder buyerHolder = (BuyerViewHolder) holder;
        BuyerSummary item = (BuyerSummary) getItem(position);
        buyerHolder.nameView.setText(NameFormatter.format(item.name));
        String mobile = item.mobile;
        String formattedMobile = PhoneFormatter.formatPhone(mobile);
        buyerHolder.mobileView.setText(formattedMobile);
        // The mobile view is visible only when the raw number is non-empty, and the check uses the
        // raw value rather than the formatted one, so a null number also hides it.
        buyerHolder.mobileView.setVisibility(TextUtils.isEmpty(mobile) ? 8 : View.VISIBLE);
        Context ctx = buyerHolder.itemView.getContext();
        String quantityText = QuantityUnits.formatQuantity(item.totalQuantity, ctx, this.quantityUnit);
        buyerHolder.quantityView.setText(quantityText);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_buyer_row, parent, false);
        BuyerViewHolder holder = new BuyerViewHolder(view);
        holder.nameView = (TextView) view.findViewById(R.id.tvBuyerRowName);
        holder.mobileView = (TextView) view.findViewById(R.id.tvBuyerRowMobile);
        holder.quantityView = (TextView) view.findViewById(R.id.tvBuyerRowQty);
        return holder;
    }
}
