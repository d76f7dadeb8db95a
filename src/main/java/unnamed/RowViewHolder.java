/*
 * View holder with public slots for the text, image, checkbox and plain views of a row. The
 * constructor only passes the view to BaseViewHolder, so every field stays null until the code
 * that creates the holder assigns it. Different adapters can fill different subsets of these
 * slots.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class RowViewHolder extends BaseViewHolder {

    public TextView countText;
    public TextView dateText;
    public TextView statusText;
    public ImageView thumbnail;
    public TextView nameText;
    public TextView descriptionText;

    public TextView headerText;
    public TextView subtitleText;
    public TextView infoText;
    public TextView detailText;
    public TextView footerText;
    public View dividerView;
    public View overlayView;
    public ImageView iconImage;
    public ImageView secondaryIcon;
    public CheckBox selectCheckBox;
    public View actionsView;
    public TextView priceText;
    public TextView discountText;
    public TextView stockText;
    public TextView ratingText;
    public View actionsLayout;
    public View divider;
    public View favoriteIcon;
    public View shareIcon;
    public View moreActionsView;
    public RowViewHolder(View view) {
        super(view);
    }
}
