/*
 * RecyclerView adapter that binds directory entries from items into inflated rows, with one extra
 * footer row built in code. The footer counts while footerVisible is set or footerError is
 * non-null. It shows a spinner when there is no error, and a tappable retry text when there is
 * one. Row taps, the follow, message and profile buttons, the retry and the next-page request all
 * go to the ItemClickHandler. Callers change items, footerVisible and footerError directly, then
 * redraw with refresh or setLoadingVisible.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * People of the directory sheet, page by page, with a footer row while the next page loads or
 * after it failed (tap to retry). chatTimes holds, by user id, when the viewer last chatted with
 * them.
 */
public final class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PERSON = 0;
    public static final int TYPE_FOOTER = 1;

    public final ArrayList<ApiDtos.DirectoryEntryDto> items = new ArrayList<>();
    public final HashMap chatTimes;
    public final RequestManager glide;
    public final ItemClickHandler listener;
    public boolean footerVisible;
    public String footerError;

    public DirectoryAdapter(HashMap chatTimes, RequestManager glide, ItemClickHandler listener) {
        this.chatTimes = chatTimes;
        this.glide = glide;
        this.listener = listener;
    }

    /**
     * Changes only the flag, without notifying the list. The caller must call refresh afterwards,
     * as DirectoryPageCallback does.
     */
    public final void setFooterVisible(boolean visible) {
        footerVisible = visible;
    }

    /**
     * Like setFooterVisible, but redraws the whole list right away.
     */
    public final void setLoadingVisible(boolean visible) {
        footerVisible = visible;
        notifyDataSetChanged();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer adds at most one row. For example, 20 items with footerError set give 21
        // rows, with the footer at position 20.
        return items.size() + (footerVisible || footerError != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the items is the footer, since there is never more than one extra row.
        return position < items.size() ? TYPE_PERSON : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            Context context = parent.getContext();
            android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            frame.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            // Converts 16dp to pixels: a density of 2.75 gives 44.
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding, padding, padding);
            ProgressBar progress = new ProgressBar(context);
            TextView error = new TextView(context);
            error.setGravity(android.view.Gravity.CENTER);
            // The order of the children matters: onBindViewHolder reads the spinner as child 0 and
            // the error text as child 1.
            frame.addView(progress, new android.widget.FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
            frame.addView(error, new android.widget.FrameLayout.LayoutParams(-1, -2, android.view.Gravity.CENTER));
            return new BaseViewHolder(frame);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribed_seller, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        Context context = row.getContext();
        if (getItemViewType(position) == TYPE_FOOTER) {
            android.widget.FrameLayout frame = (android.widget.FrameLayout) row;
            frame.getChildAt(0).setVisibility(footerError == null ? View.VISIBLE : View.GONE);
            TextView error = (TextView) frame.getChildAt(1);
            error.setVisibility(footerError == null ? View.GONE : View.VISIBLE);
            // The text is always the fixed string. Only whether footerError is set matters here,
            // not the message itself.
            error.setText(R.string.dir_error);
            // The click listener is cleared while loading, so tapping the spinner does nothing. A
            // reused holder gets the right listener on every bind.
            row.setOnClickListener(footerError == null ? null : v -> listener.retryPage());
            return;
        }
        ApiDtos.DirectoryEntryDto entry = items.get(position);
        // shopName wins when present; otherwise the formatted name is used. A null result becomes
        // "", so the initial falls back to "?".
        String name = !TextUtils.isEmpty(entry.shopName) ? entry.shopName : NameFormatter.format(entry.name);
        if (name == null) name = "";
        ((TextView) row.findViewById(R.id.tvSsName)).setText(name);
        ((TextView) row.findViewById(R.id.tvSsInitial)).setText(name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase(Locale.getDefault()));
        ImageView avatar = row.findViewById(R.id.ivSsAvatar);
        if (TextUtils.isEmpty(entry.profileImageUrl)) {
            // clear cancels any load a recycled holder started for another person, so an old
            // avatar can't land in this row.
            glide.clear(avatar);
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            glide.load(entry.profileImageUrl).circleCrop().into(avatar);
        }
        row.findViewById(R.id.ivSsVerified).setVisibility(View.GONE);
        TextView details = row.findViewById(R.id.tvSsDetails);
        // area is preferred over listingPlace. The line hides when both are empty.
        String place = !TextUtils.isEmpty(entry.area) ? entry.area : entry.listingPlace;
        details.setText(place);
        details.setVisibility(TextUtils.isEmpty(place) ? View.GONE : View.VISIBLE);

        ArrayList<String> stats = new ArrayList<>();
        // getQuantityString picks the plural form by the count and also formats the count in. Zero
        // or fewer listings use the no-listings text instead.
        stats.add(entry.listings > 0
                ? context.getResources().getQuantityString(R.plurals.ss_listings, (int) entry.listings, (int) entry.listings)
                : context.getString(R.string.ss_no_listings));
        // The rating appears only with at least one review. For example, a rating of 4.26 with 12
        // reviews gives "★ 4.3 (12)".
        if (entry.rating != null && entry.reviews > 0) {
            stats.add(String.format(Locale.getDefault(), "\u2605 %.1f (%d)", entry.rating, entry.reviews));
        }
        ((TextView) row.findViewById(R.id.tvSsStats)).setText(TextUtils.join(" \u00b7 ", stats));

        TextView activity = row.findViewById(R.id.tvSsActivity);
        // A timestamp of 0 or less hides the activity line. Otherwise DAY_IN_MILLIS makes the text
        // count in whole days (today, yesterday, N days ago).
        long lastListed = EltatroRepository.parseTimestamp(entry.lastListedAt);
        activity.setVisibility(lastListed > 0 ? View.VISIBLE : View.GONE);
        if (lastListed > 0) {
            activity.setText(context.getString(R.string.ss_last_listed,
                    DateUtils.getRelativeTimeSpanString(lastListed, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)));
        }

        String myId = DataManager.getInstance().getCurrentUserId();
        // Rows for the signed-in user hide follow and message. A null current id means no row
        // counts as the viewer's own.
        boolean self = myId != null && myId.equals(entry.id);
        MaterialButton follow = row.findViewById(R.id.btnSsSubscribe);
        follow.setVisibility(self ? View.GONE : View.VISIBLE);
        // The label reflects DataManager's follow state at bind time. After a toggle, the row
        // changes only when it is bound again.
        follow.setText(DataManager.getInstance().isFollowingSeller(entry.id) ? R.string.sp_following_button : R.string.sp_follow);
        follow.setOnClickListener(v -> listener.toggleFollow(entry));
        View message = row.findViewById(R.id.tvSsMessage);
        message.setVisibility(self ? View.GONE : View.VISIBLE);
        message.setOnClickListener(v -> listener.chat(entry));
        row.findViewById(R.id.tvSsCall).setVisibility(View.GONE);
        row.findViewById(R.id.btnSsProfile).setOnClickListener(v -> listener.open(entry));
        row.setOnClickListener(v -> listener.open(entry));
        // Posting defers the page request until after this bind, because RecyclerView forbids
        // adapter changes during its layout pass.
        if (position == items.size() - 1) {
            // The last row on screen asks for the next page.
            row.post(new PostOnCompletion(8, listener));
        }
    }
}
