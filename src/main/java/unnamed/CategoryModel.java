package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The list of the all-categories sheet: one row per visible category (emoji, name, listing count,
 * and while searching the subcategories that matched). UiUpdater fills query, matches and
 * visible and then calls refresh(); tapping a row hands its CategoryGroup to onPick.
 */
public final class CategoryModel extends RecyclerView.Adapter<CategoryModel.RowHolder> {
    public final List<CategoryGroup> groups;
    public final CategoryStats stats;
    public final TaskDispatcher onPick;
    /**
     * Keyed by category key, holding the subcategory keys that matched the query. Read only while
     * query is non-empty.
     */
    public final HashMap<String, Set<String>> matches = new HashMap<>();
    /**
     * The rows in display order. Counting and binding read only this list, so changes show only
     * after refresh().
     */
    public final ArrayList<CategoryGroup> visible = new ArrayList<>();
    public String query = "";

    public CategoryModel(List groups, CategoryStats stats, TaskDispatcher onPick) {
        this.groups = groups;
        this.stats = stats;
        this.onPick = onPick;
    }

    /** Shows the current visible groups. */
    public void refresh() {
        // Rebinds every row, since visible carries no per-item change information.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visible.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        CategoryGroup group = visible.get(position);
        Context context = holder.itemView.getContext();
        holder.emoji.setText(group.emoji);
        holder.title.setText(group.label.forCurrentLocale(context));
        // A category missing from stats gets a fresh DeliveryStats rather than null.
        int listings = stats.forCategory(group.key).total;
        String subtitle = context.getResources().getQuantityString(R.plurals.catalog_listings, listings, listings);
        // While searching, the subcategories that matched are listed after the count.
        Set<String> matched = query.isEmpty() ? null : matches.get(group.key);
        if (matched != null && !matched.isEmpty()) {
            ArrayList<String> names = new ArrayList<>();
            for (String key : matched) {
                CategoryNode node = group.findItem(key);
                // A matched key with no node in this group is shown as the raw key.
                names.add(node != null ? node.label.forCurrentLocale(context) : key);
            }
            subtitle = subtitle + " \u00b7 " + android.text.TextUtils.join(", ", names);
        }
        holder.subtitle.setText(subtitle);
        // The listener is set on every bind because a recycled holder can move to another group.
        holder.itemView.setOnClickListener(v -> onPick.accept(group));
    }

    /** One category row (layout item_subcategory_row). */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView emoji;
        public final TextView title;
        public final TextView subtitle;

        public RowHolder(View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.tvRowEmoji);
            title = itemView.findViewById(R.id.tvRowTitle);
            subtitle = itemView.findViewById(R.id.tvRowSubtitle);
        }
    }
}
