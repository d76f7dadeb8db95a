/*
 * Displays a list in which one position at a time is highlighted, in one of two modes fixed by the
 * constructor used. Mode 0 binds category-tab strings to inflated chip layouts; mode 1 binds image
 * path or URL strings into square thumbnails built in code and loaded with Glide. selectedIndex is
 * the shared state: binding compares each position with it, and select moves it and asks
 * RecyclerView to rebind only the old and new rows. Clicks are handed to separate listener objects
 * that receive this adapter and the row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltatro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-selection {@link BaseRecyclerAdapter}:
 * <ul>
 *   <li>mode {@code 0} — tappable category-tab chips;</li>
 *   <li>mode {@code 1} — selectable image thumbnails.</li>
 * </ul>
 */
public final class SelectableItemAdapter extends BaseRecyclerAdapter {
    /**
     * 0 for tabs, 1 for thumbnails; set only by the constructors.
     */
    public final int mode;
    public final List items;
    /**
     * The listener given to the constructor, held as Object because the two modes take different
     * listener types.
     */
    public final Object source;
    /**
     * Index in items of the highlighted row; starts at 0 for tabs and at initialSelected for
     * thumbnails.
     */
    public int selectedIndex = 0;

    /**
     * initialSelected is not range-checked; a value outside the list highlights no row.
     */
    public SelectableItemAdapter(List images, int initialSelected, ItemActionListener listener) {
        this.mode = 1;
        this.items = images;
        this.selectedIndex = initialSelected;
        this.source = listener;
    }

    public SelectableItemAdapter(ArrayList<String> tabs, ProductClickHandler listener) {
        this.mode = 0;
        this.items = tabs;
        this.source = listener;
    }

    /**
     * Finds the tab by equals; an unknown tab leaves the selection unchanged. Both rows are
     * notified so the old chip redraws unselected and the new one selected.
     */
    public void select(String tab) {
        int idx = items.indexOf(tab);
        if (idx < 0) return;
        int old = selectedIndex;
        selectedIndex = idx;
        notifyItemChanged(old);
        notifyItemChanged(selectedIndex);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                View v = ViewInflater.inflate(parent, R.layout.item_category_tab, parent, false);
                TextViewHolder2 holder = new TextViewHolder2(v);
                holder.messageView = v.findViewById(R.id.tvCategoryTab);
                return holder;
            }
            default: {
                Context ctx = parent.getContext();
                float dp = ctx.getResources().getDisplayMetrics().density;
                ImageView view = new ImageView(ctx);
                // Thumbnails are 52dp square with 3dp side and 4dp top and bottom margins,
                // converted to pixels by density; at density 2.0 the side is 104px.
                int size = Math.round(52f * dp);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
                params.setMargins(Math.round(3f * dp), Math.round(4f * dp),
                        Math.round(3f * dp), Math.round(4f * dp));
                view.setLayoutParams(params);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setBackgroundResource(R.drawable.bg_viewer_thumb);
                // Clipping to the outline makes the image take the shape of its background
                // drawable.
                view.setClipToOutline(true);
                view.setContentDescription(ctx.getString(R.string.attachment_type_photo));
                return new SimpleViewHolder(view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                TextViewHolder2 view = (TextViewHolder2) holder;
                String tab = (String) items.get(position);
                view.messageView.setText(tab);
                // Selection sets both the view's selected state and its background and text
                // colour, so all three must be reset on every bind of a recycled row.
                boolean selected = position == selectedIndex;
                view.messageView.setSelected(selected);
                view.messageView.setBackgroundResource(selected
                        ? R.drawable.bg_chip_selected : R.drawable.bg_chip_unselected);
                view.messageView.setTextColor(
                        view.itemView.getResources().getColor(selected ? R.color.white : R.color.text_secondary));
                view.itemView.setOnClickListener(new ItemClickAction(this, view, tab, 3));
                break;
            }
            default: {
                ImageView view = (ImageView) holder.itemView;
                boolean selected = position == selectedIndex;
                // Unselected thumbnails are dimmed to 55% opacity with no foreground; the selected
                // one is fully opaque with the selection drawable on top.
                view.setAlpha(selected ? 1f : 0.55f);
                view.setForeground(selected
                        ? ContextCompat.getDrawable(view.getContext(), R.drawable.bg_viewer_thumb_selected) : null);
                // Glide loads asynchronously into the recycled view, replacing the request from
                // any earlier binding.
                Glide.with(view.getContext())
                        .load((String) items.get(position))
                        .centerCrop()
                        .into(view);
                view.setOnClickListener(new ClickHandler4(this, 12, holder));
                break;
            }
        }
    }
}
