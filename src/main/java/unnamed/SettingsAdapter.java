/*
 * Adapts three parallel arrays (main texts, sub texts and icons, indexed by row) to the rows of
 * the settings list. Each row inflates the styled settings item layout and gets a view holder that
 * forwards its clicks to the shared UiHandler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

/** The main list of the player settings popup: one row per setting, with its current value. */
public final class SettingsAdapter extends RecyclerView.Adapter<SettingsViewHolder> {
    public final UiHandler controller;
    /**
     * The row count comes from this array, so subtexts and icons must have at least as many
     * entries.
     */
    public final String[] mainTexts;
    public final String[] subtexts;
    public final Drawable[] icons;

    public SettingsAdapter(UiHandler controller, String[] mainTexts, Drawable[] icons) {
        this.controller = controller;
        this.mainTexts = mainTexts;
        // Sub text entries start null, which hides a row's sub text until an entry is set.
        this.subtexts = new String[mainTexts.length];
        this.icons = icons;
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
        return new SettingsViewHolder(view, controller);
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        holder.mainText.setText(mainTexts[position]);
        // Visibility is set on both branches because a recycled holder may come from a row whose
        // sub text was hidden or shown.
        if (subtexts[position] == null) {
            holder.subText.setVisibility(View.GONE);
        } else {
            holder.subText.setText(subtexts[position]);
            holder.subText.setVisibility(View.VISIBLE);
        }
        if (icons[position] == null) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setImageDrawable(icons[position]);
        }
    }

    @Override
    public int getItemCount() {
        return mainTexts.length;
    }
}
