/*
 * Holds references to the views of one card-style list item, covering media, preview, footer,
 * label/value, price and chat-bubble layouts in a single holder. The constructor only passes the
 * item view to BaseViewHolder, so every field starts null until binding code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardViewHolder extends BaseViewHolder {
    public CardView mediaCard;
    public ImageView mediaImage;
    public View mediaOverlay;
    public TextView mediaTitle;
    public TextView mediaSubtitle;
    public CardView imageCard;
    /**
     * Preview images are kept as an array, so its length is fixed by whoever assigns it.
     */
    public ImageView[] previewImages;
    public View dividerView;
    public View footerView;
    public TextView footerText;
    public LinearLayout infoLayout;
    public TextView labelText;
    public TextView valueText;
    public CardView cardContainer;
    public ImageView iconView;
    public TextView priceText;
    public TextView detailText;
    // Chat bubbles (ChatMessageHandler): time, product line, image, document and album parts.
    public TextView timeText;
    public TextView statusText;
    public ImageView imageBadge;
    public View divider;
    public TextView titleText;
    public TextView subtitleText;
    public CardView secondaryCard;
    /**
     * Thumbnails are likewise an array whose length is set at assignment.
     */
    public ImageView[] thumbnails;
    public View overlay;
    public View actionArea;

    public CardViewHolder(View view) {
        super(view);
    }
}
