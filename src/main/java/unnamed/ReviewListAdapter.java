/*
 * List adapter for reviews that diffs through DiffCallback via submitList. Each row shows the
 * reviewer name, a date in "dd MMM yyyy" for the default locale, the rating and the comment. Edit
 * and delete actions appear only on reviews whose reviewer id matches currentUserId. Each row is
 * sized to half the parent's width.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.eltatro.R;
import com.eltatro.models.Review;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ReviewListAdapter extends ListAdapterBase {

    public final String currentUserId;
    public final ReviewEvents listener;
    public final SimpleDateFormat dateFormat;

    public ReviewListAdapter(ArrayList items, String currentUserId, ReviewEvents listener) {
        super(new DiffCallback(5));
        // One formatter per adapter, created with the default locale in effect at construction.
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        this.currentUserId = currentUserId;
        this.listener = listener;
        // The initial list is submitted at once, so rows exist without a further submitList call.
        submitList(items);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ReviewRowHolder rowHolder = (ReviewRowHolder) holder;
        final Review item = (Review) getItem(position);

        rowHolder.reviewerNameText.setText(NameFormatter.format(item.getReviewerName()));
        // The timestamp is boxed as a Long, which SimpleDateFormat treats as epoch milliseconds.
        rowHolder.dateText.setText(dateFormat.format(Long.valueOf(item.getTimestamp())));
        rowHolder.ratingBar.setRating(item.getRating());
        rowHolder.commentText.setText(item.getComment());

        // A null currentUserId hides the actions on every row.
        boolean isCurrentUser = (currentUserId != null) && currentUserId.equals(item.getReviewerId());
        rowHolder.actionsLayout.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);

        // Only own-review rows get listeners; the other rows keep their old ones but show them
        // hidden.
        if (isCurrentUser) {
            rowHolder.editButton.setOnClickListener(new ReviewActionListener(this, item, 0));
            rowHolder.deleteButton.setOnClickListener(new ReviewActionListener(this, item, 1));
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_review, parent, false);
        // Uses half the parent's measured width; before measurement (0) it uses half the screen,
        // so a 1080 px screen gives 540.
        int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 2 : parent.getContext().getResources().getDisplayMetrics().widthPixels / 2;
        view.getLayoutParams().width = width;
        ReviewRowHolder holder = new ReviewRowHolder(view);
        // Child views are looked up once per holder, not on each bind.
        holder.reviewerNameText = view.findViewById(R.id.tvReviewerName);
        holder.dateText = view.findViewById(R.id.tvReviewDate);
        holder.commentText = view.findViewById(R.id.tvReviewComment);
        holder.ratingBar = view.findViewById(R.id.ratingBarReview);
        holder.actionsLayout = view.findViewById(R.id.llReviewActions);
        holder.editButton = view.findViewById(R.id.ivEditReview);
        holder.deleteButton = view.findViewById(R.id.ivDeleteReview);
        return holder;
    }
}
