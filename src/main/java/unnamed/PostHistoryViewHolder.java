/*
 * Looks up every view of a broadcast row once, when the holder is built, and keeps the adapter
 * that made it. Later binding can then fill the preview, badge, title, state, delivery progress,
 * texts, recipients, message and buttons without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.eltatro.R;

/** A broadcast row of the post-history list (item_post_history). */
public final class PostHistoryViewHolder extends BaseViewHolder {
    /**
     * The adapter that created this holder, kept so code given only the holder can reach it.
     */
    public final PostHistoryAdapter adapter;
    public final ImageView previewImage;
    public final TextView itemsBadgeText;
    public final TextView titleText;
    public final TextView stateText;
    public final TextView templateTimeText;
    public final LinearProgressIndicator progressIndicator;
    public final TextView summaryText;
    public final TextView hintText;
    public final TextView errorText;
    public final View recipientsRow;
    public final LinearLayout avatarContainer;
    public final TextView recipientNamesText;
    public final View messageContainer;
    public final TextView messageText;
    public final TextView toggleMessageText;
    public final View messageActionView;
    public final MaterialButton viewProductsButton;

    /**
     * Each findViewById result is cast to its field's type: if the layout puts another kind of
     * view under one of these ids, construction throws ClassCastException, and an id absent from
     * the layout leaves that field null.
     */
    public PostHistoryViewHolder(PostHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        previewImage = itemView.findViewById(R.id.ivPhPreview);
        itemsBadgeText = itemView.findViewById(R.id.tvPhItemsBadge);
        titleText = itemView.findViewById(R.id.tvPhTitle);
        stateText = itemView.findViewById(R.id.tvPhState);
        templateTimeText = itemView.findViewById(R.id.tvPhTemplateTime);
        progressIndicator = itemView.findViewById(R.id.progressPhDelivery);
        summaryText = itemView.findViewById(R.id.tvPhSummary);
        hintText = itemView.findViewById(R.id.tvPhHint);
        errorText = itemView.findViewById(R.id.tvPhError);
        recipientsRow = itemView.findViewById(R.id.layoutPhRecipients);
        avatarContainer = itemView.findViewById(R.id.layoutPhAvatars);
        recipientNamesText = itemView.findViewById(R.id.tvPhRecipientNames);
        messageContainer = itemView.findViewById(R.id.layoutPhMessage);
        messageText = itemView.findViewById(R.id.tvPhMessage);
        toggleMessageText = itemView.findViewById(R.id.tvPhToggleMessage);
        // Kept as a plain View, so any view type under this id is accepted.
        messageActionView = itemView.findViewById(R.id.btnPhCopyMessage);
        viewProductsButton = itemView.findViewById(R.id.btnPhViewProducts);
    }
}
