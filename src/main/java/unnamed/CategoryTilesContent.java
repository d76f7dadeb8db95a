/*
 * A composable body that embeds a horizontal RecyclerView through AndroidView and fills it from
 * the CategoryTilesData held in the MutableState. Reading the state during composition ties this
 * body to it, so a new value recomposes and the update lambda pushes the new tiles into the same
 * adapter. A tap goes through clickHandler's fragment to openCategory with the tile's key.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content of the home category tiles ComposeView: one tile per catalog category (emoji in its
 * colour, name, listing count) in a sideways row; a tap opens the category.
 */
public final class CategoryTilesContent implements Function2<Composer, Integer, Unit> {
    public final MutableState data;
    public final ProductClickHandler clickHandler;
    public final int kind;

    public CategoryTilesContent(MutableState data, ProductClickHandler clickHandler, int kind) {
        this.data = data;
        this.clickHandler = clickHandler;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        final CategoryTilesData tiles = (CategoryTilesData) data.getValue();
        // The factory only creates the view and gives it a horizontal, non-reversed layout
        // manager; the adapter is attached later, by update.
        Function1<Context, RecyclerView> factory = context -> {
            RecyclerView row = new RecyclerView(context);
            row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            return row;
        };
        Function1<RecyclerView, Unit> update = row -> {
            // The adapter is created on the first update and reused afterwards, so later updates
            // only swap its list.
            Adapter adapter = (Adapter) row.getAdapter();
            if (adapter == null) {
                adapter = new Adapter(clickHandler);
                row.setAdapter(adapter);
            }
            // The tiles are copied into a list the adapter owns, then notifyDataSetChanged rebinds
            // every tile with no diffing.
            adapter.tiles = new ArrayList(tiles.tiles);
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        };
        AndroidView_androidKt.AndroidView(factory, SizeKt.fillMaxWidth(Modifier.Companion, 1f), update, composer, 0, 0);
        return Unit.INSTANCE;
    }

    /**
     * Holds CategoryTile entries. Rows are plain holders, and their views are looked up again on
     * each bind.
     */
    public static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ProductClickHandler clickHandler;
        public List tiles = new ArrayList();

        public Adapter(ProductClickHandler clickHandler) {
            this.clickHandler = clickHandler;
        }

        @Override
        public int getItemCount() {
            return tiles.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.item_category_tile, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryTile tile = (CategoryTile) tiles.get(position);
            LinearLayout view = (LinearLayout) holder.itemView;
            TextView emoji = view.findViewById(R.id.tvTileEmoji);
            emoji.setText(tile.emoji);
            CategoryPicker.tintBackground(emoji, tile.color);
            TextView label = view.findViewById(R.id.tvTileLabel);
            // The count line appears only for a positive count: with count 3 the label is the
            // title, a newline and the plural text for 3; with count 0 it is the title alone.
            String count = tile.count > 0 ? "\n" + view.getResources().getQuantityString(R.plurals.catalog_listings, tile.count, tile.count) : "";
            label.setText(tile.title + count);
            // Each bind sets a new listener that captures this position's tile, so a recycled view
            // opens the right category.
            view.setOnClickListener(v -> clickHandler.fragment.openCategory(tile.key, null));
        }
    }
}
