/*
 * Holds the views of one settings row and routes its clicks to the shared UiHandler through a
 * ClickDispatcher.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

/** A row of the player settings popup (its click is ClickDispatcher kind 15). */
public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final UiHandler controller;
    public final TextView mainText;
    public final TextView subText;
    public final ImageView icon;

    public SettingsViewHolder(View itemView, UiHandler controller) {
        super(itemView);
        this.controller = controller;
        mainText = itemView.findViewById(R.id.exo_main_text);
        subText = itemView.findViewById(R.id.exo_sub_text);
        icon = itemView.findViewById(R.id.exo_icon);
        // One listener is set per holder, and holders are reused across rows, so a click has to
        // look up the row's current position.
        itemView.setOnClickListener(new ClickDispatcher(15, this));
    }

    /**
     * This returns RecyclerView.NO_POSITION (-1) when the holder is not bound to a row, so callers
     * must check for it before indexing.
     */
    public int getPositionInAdapter() {
        return getBindingAdapterPosition();
    }
}
