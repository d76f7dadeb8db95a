/*
 * Holds the views of one order row so they are looked up once, not on every bind. The constructor
 * only passes the item view on; every field stays null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** Row of an order list: product, quantity and other party, status with its progress steps, actions. */
public final class OrderViewHolder extends BaseViewHolder {
    public ImageView imageView;
    public TextView nameText;
    public TextView quantitySellerText;
    public TextView statusDateText;
    public TextView totalText;
    public TextView statusBadge;
    public View actionsLayout;
    public MaterialButton primaryButton;
    public View cancelButton;
    public View accentView;
    public View progressLayout;
    public View progressLabelsLayout;
    public View cancelledLayout;
    /**
     * One dot for each status step from placed to completed, with lineStep1 to lineStep3 as the
     * three links between neighbouring dots.
     */
    public View dotPlaced;
    public View dotConfirmed;
    public View dotShipped;
    public View dotCompleted;
    public View lineStep1;
    public View lineStep2;
    public View lineStep3;

    public OrderViewHolder(View itemView) {
        super(itemView);
    }
}
