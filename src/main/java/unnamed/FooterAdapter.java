/*
 * Supplies at most one page to a RecyclerView: a full-size black page with the summary text and a
 * button whose clicks go to the handler. setSummary keeps the item count and the RecyclerView in
 * step by sending the matching insert, remove or change notification. onBindViewHolder writes the
 * current summary into the page. The page is built in code, so binding relies on the text view
 * being its first child.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.google.android.material.button.MaterialButton;

/**
 * The one page after the last reel: how many products were shown and a button to check for new
 * ones. It has no page while there is no summary.
 */
public final class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FooterActionHandler handler;
    public String summary;
    public boolean allShown;

    public FooterAdapter(FooterActionHandler handler) {
        this.handler = handler;
    }

    public final void setSummary(String summary, boolean allShown) {
        // Presence before and after picks the notification: null to text inserts item 0, text to
        // null removes it, text to text changes it, null to null sends nothing.
        boolean had = this.summary != null;
        this.summary = summary;
        this.allShown = allShown;
        // The fields are set before notifying, so getItemCount already returns the new count (0 or
        // 1) when the RecyclerView asks.
        if (had && summary == null) {
            notifyItemRemoved(0);
        } else if (!had && summary != null) {
            notifyItemInserted(0);
        } else if (summary != null) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return summary == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.BLACK);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 24 dp converted to pixels, used for the padding and the button's top margin; at density
        // 2.0 this is 48 px, at 1.5 it is 36.
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        page.addView(text);
        MaterialButton button = new MaterialButton(context);
        button.setText(R.string.nearby_check_new);
        button.setOnClickListener(handler);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        page.addView(button, lp);
        // An anonymous holder is enough because binding reaches the views through itemView instead
        // of stored fields.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Child 0 is the text view added first above; only the text is rebound, since the button
        // keeps the listener set at creation.
        LinearLayout page = (LinearLayout) holder.itemView;
        ((TextView) page.getChildAt(0)).setText(summary);
    }
}
