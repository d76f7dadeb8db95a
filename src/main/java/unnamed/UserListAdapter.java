/*
 * Binds UserListItem rows into item_subscribed_seller views; the DiffCallback given to the base
 * class compares items. Each bind fills in the name, initial, avatar, verified badge, a details
 * line, a stats line and a new-listings line, then wires the buttons to UserClickListener. On the
 * viewer's own row the follow and message buttons are hidden.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltatro.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Rows of a followers/following list: avatar, name, where they are and how they relate to the
 * viewer, their listings and rating, new listings, and follow / message buttons.
 */
public final class UserListAdapter extends ListAdapterBase {
    public final UserClickListener listener;
    /** Avatar URL by user id, filled by the screen with the rows. */
    public HashMap<String, String> avatarUrls = new HashMap<>();

    public UserListAdapter(UserClickListener listener) {
        super(new DiffCallback(7));
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribed_seller, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        UserListItem user = (UserListItem) getItem(position);
        View row = holder.itemView;
        Context context = row.getContext();
        // getDisplayName never returns null. An empty name gives "?" as the initial; otherwise it
        // is the first character, upper-cased in the default locale.
        String displayName = user.getDisplayName();
        ((TextView) row.findViewById(R.id.tvSsName)).setText(displayName);
        ((TextView) row.findViewById(R.id.tvSsInitial)).setText(displayName.isEmpty() ? "?"
                : displayName.substring(0, 1).toUpperCase(Locale.getDefault()));
        ImageView avatar = row.findViewById(R.id.ivSsAvatar);
        // An id missing from avatarUrls, or mapped to an empty URL, hides the avatar.
        String url = avatarUrls.get(user.userId);
        if (TextUtils.isEmpty(url)) {
            // Rows are recycled, so clearing cancels any Glide load still pending from the row's
            // previous user before the view is hidden.
            Glide.with(context).clear(avatar);
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).circleCrop().into(avatar);
        }
        // The verified mark appears only when profileComplete is true.
        row.findViewById(R.id.ivSsVerified).setVisibility(user.profileComplete ? View.VISIBLE : View.GONE);

        ArrayList<String> details = new ArrayList<>();
        if (user.distanceKm != null) {
            // One decimal in Locale.US, floored at 0.1: 0.04 km shows "0.1" instead of "0.0", and
            // 3.26 km shows "3.3".
            details.add(context.getString(R.string.ss_km_away, String.format(Locale.US, "%.1f", Math.max(0.1, user.distanceKm))));
        }
        // "Mutual" needs both directions: the viewer follows them and they follow the viewer.
        if (user.followedByMe && user.followsMe) {
            details.add(context.getString(R.string.ul_filter_mutual));
        }
        // "Traded" appears if orders went either way; both counts at 0 leave it out.
        if (user.boughtFromMe > 0 || user.soldToMe > 0) {
            details.add(context.getString(R.string.ul_filter_traded));
        }
        TextView detailsText = row.findViewById(R.id.tvSsDetails);
        // Parts are joined with a middle dot. An empty list hides the line rather than showing a
        // blank one.
        detailsText.setText(TextUtils.join(" \u00b7 ", details));
        detailsText.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);

        ArrayList<String> stats = new ArrayList<>();
        // The stats line always has a listings part: the plural count when above 0, else the
        // no-listings text.
        stats.add(user.listingCount > 0
                ? context.getResources().getQuantityString(R.plurals.ss_listings, user.listingCount, user.listingCount)
                : context.getString(R.string.ss_no_listings));
        // The rating is shown only when at least one rating exists. Example: rating 4.56 from 8
        // ratings gives "★ 4.6 (8)"; the default locale may print a decimal comma.
        if (user.ratingCount > 0) {
            stats.add(String.format(Locale.getDefault(), "\u2605 %.1f (%d)", user.rating, user.ratingCount));
        }
        ((TextView) row.findViewById(R.id.tvSsStats)).setText(TextUtils.join(" \u00b7 ", stats));

        TextView activity = row.findViewById(R.id.tvSsActivity);
        // The new-listings line is hidden at 0 and otherwise gets a bullet and the plural weekly
        // count.
        activity.setVisibility(user.newListingCount > 0 ? View.VISIBLE : View.GONE);
        if (user.newListingCount > 0) {
            activity.setText("\u25cf " + context.getResources().getQuantityString(R.plurals.ss_new_this_week,
                    user.newListingCount, user.newListingCount));
        }

        MaterialButton follow = row.findViewById(R.id.btnSsSubscribe);
        // The follow button's text follows followedByMe, so a followed person shows the following
        // label.
        follow.setVisibility(user.isSelf ? View.GONE : View.VISIBLE);
        follow.setText(user.followedByMe ? R.string.sp_following_button : R.string.sp_follow);
        // Click handlers are set on every bind, replacing those from the recycled row's earlier
        // user.
        follow.setOnClickListener(v -> listener.toggleFollow(user));
        View message = row.findViewById(R.id.tvSsMessage);
        message.setVisibility(user.isSelf ? View.GONE : View.VISIBLE);
        message.setOnClickListener(v -> listener.chat(user));
        // The call button is hidden on every row.
        row.findViewById(R.id.tvSsCall).setVisibility(View.GONE);
        row.findViewById(R.id.btnSsProfile).setOnClickListener(v -> listener.open(user));
        // The profile button and a tap on the row both open the profile.
        row.setOnClickListener(v -> listener.open(user));
    }
}
