/*
 * Holds the views of one conversation row. The constructor only hands itemView to BaseViewHolder,
 * so each field stays null until something assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

/** Row of the conversations list. */
public final class ConversationViewHolder extends BaseViewHolder {
    public TextView initial;
    public ShapeableImageView avatar;
    public View avatarFrame;
    public TextView name;
    public TextView lastMessage;
    public TextView time;
    public TextView unread;
    /**
     * The product strip's container, thumbnail and name are held separately so a row can show or
     * hide the whole strip.
     */
    public LinearLayout productLayout;
    public ImageView productThumb;
    public TextView productName;
    public TextView role;
    public TextView status;

    public ConversationViewHolder(View itemView) {
        super(itemView);
    }
}
