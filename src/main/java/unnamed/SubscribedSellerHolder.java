/*
 * Looks up the views of one subscribed-seller row once, when the holder is created, so binding
 * code can fill them through these fields without repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.R;
import com.google.android.material.button.MaterialButton;

/** A row of the subscribed sellers list (item_subscribed_seller). */
public final class SubscribedSellerHolder extends BaseViewHolder {
    public final TextView initialText;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ImageView verifiedBadge;
    public final TextView detailsText;
    public final TextView statsText;
    public final TextView activityText;
    /**
     * An ImageView despite its name. The call and message actions below are TextViews, and only
     * subscribeButton is a MaterialButton.
     */
    public final ImageView profileButton;
    public final MaterialButton subscribeButton;
    public final TextView callText;
    public final TextView messageText;

    /**
     * Every view is searched within this row's view, and findViewById returns null for an id
     * missing from the inflated layout, leaving that field null.
     */
    public SubscribedSellerHolder(View view) {
        super(view);
        initialText = view.findViewById(R.id.tvSsInitial);
        avatarImage = view.findViewById(R.id.ivSsAvatar);
        nameText = view.findViewById(R.id.tvSsName);
        verifiedBadge = view.findViewById(R.id.ivSsVerified);
        detailsText = view.findViewById(R.id.tvSsDetails);
        statsText = view.findViewById(R.id.tvSsStats);
        activityText = view.findViewById(R.id.tvSsActivity);
        profileButton = view.findViewById(R.id.btnSsProfile);
        subscribeButton = view.findViewById(R.id.btnSsSubscribe);
        callText = view.findViewById(R.id.tvSsCall);
        messageText = view.findViewById(R.id.tvSsMessage);
    }
}
