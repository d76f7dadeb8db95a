/*
 * Fills parallel lists of row labels and track overrides, marks one row with selectedIndex, and
 * binds each row with its position as the view tag. A click reads that tag back: speed rows pick
 * the SPEEDS entry at the same position, and track rows pick overrides at position minus one
 * because of the Auto row. The choice is applied to the player, and then the popup closes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A submenu of the player settings popup. trackType 0 lists the playback speeds; 1 (audio) and 3
 * (text) list that type's tracks after an "Auto" row (ClickDispatcher kinds 14 and 16 reset the
 * type to the player's own choice).
 */
public final class TrackOptionsAdapter extends RecyclerView.Adapter<TrackOptionsAdapter.OptionHolder> implements View.OnClickListener {
    /**
     * Indexed by row position in onClick, alongside the labels read from the playback speed string
     * array. For example, row 3 sets 1x.
     */
    public static final float[] SPEEDS = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    public final UiHandler controller;
    public final int trackType;
    public final ArrayList<String> labels = new ArrayList<>();
    /**
     * Holds one entry per track row, so the row at position i uses overrides.get(i - 1); the Auto
     * row at 0 has no entry.
     */
    public final ArrayList<TrackSelectionOverride> overrides = new ArrayList<>();
    public int selectedIndex;

    public TrackOptionsAdapter(UiHandler controller, int trackType) {
        this.controller = controller;
        this.trackType = trackType;
        if (trackType == 0) {
            for (String label : controller.getResources().getStringArray(R.array.exo_controls_playback_speeds)) {
                labels.add(label);
            }
            // Nearest to 1f is SPEEDS[3], so the list starts with 1x checked.
            selectSpeed(1f);
        } else {
            // With no tracks, only the Auto row is listed, and it is selected.
            setTracks(null);
        }
    }

    /** Selects the listed speed nearest to the player's. */
    public void selectSpeed(float speed) {
        int best = 0;
        for (int i = 1; i < SPEEDS.length; i++) {
            // Strict < keeps the earlier index on a tie. For 0.375, both 0.25 and 0.5 are 0.125
            // away, so index 0 wins; 1.1 gives index 3 (0.1 away) over 4 (0.15).
            if (Math.abs(SPEEDS[i] - speed) < Math.abs(SPEEDS[best] - speed)) {
                best = i;
            }
        }
        selectedIndex = best;
        notifyDataSetChanged();
    }

    public String selectedLabel() {
        // Null when selectedIndex lies past the listed rows.
        return selectedIndex < labels.size() ? labels.get(selectedIndex) : null;
    }

    /** Lists the supported tracks of this type; a track with an override in force is selected. */
    public void setTracks(Tracks tracks) {
        labels.clear();
        overrides.clear();
        labels.add(controller.getResources().getString(R.string.exo_track_selection_auto));
        selectedIndex = 0;
        if (tracks != null) {
            Player player = controller.player;
            TrackSelectionParameters params = player == null ? null : player.getTrackSelectionParameters();
            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() != trackType) {
                    continue;
                }
                for (int i = 0; i < group.length; i++) {
                    if (!group.isTrackSupported(i)) {
                        continue;
                    }
                    Format format = group.getTrackFormat(i);
                    // Falls back from the format label to the language's display name, then to a
                    // 1-based running count. For example, a third track with neither shows "3".
                    String label = format.label != null ? format.label
                            : format.language != null ? new Locale(format.language).getDisplayLanguage()
                            : String.valueOf(overrides.size() + 1);
                    overrides.add(new TrackSelectionOverride(group.getMediaTrackGroup(), i));
                    labels.add(label);
                    // A track is checked only when its group has an explicit override and the
                    // track is playing. Otherwise Auto stays checked, and if several tracks match,
                    // the last one listed wins.
                    if (params != null && params.overrides.containsKey(group.getMediaTrackGroup()) && group.isTrackSelected(i)) {
                        selectedIndex = labels.size() - 1;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.text.setText(labels.get(position));
        holder.check.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        // onClick reads this tag back to learn which row was hit.
        holder.itemView.setTag(position);
        if (trackType != 0 && position == 0) {
            // 14 resets the audio choice, 16 the text choice.
            holder.itemView.setOnClickListener(new ClickDispatcher(trackType == 1 ? 14 : 16, this));
        } else {
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Player player = controller.player;
        if (player != null) {
            if (trackType == 0) {
                if (player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH)) {
                    player.setPlaybackSpeed(SPEEDS[position]);
                }
            } else if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                // Replaces any override already set for this track type, and re-enables the type
                // in case it had been disabled.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setOverrideForType(overrides.get(position - 1))
                        .setTrackTypeDisabled(trackType, false)
                        .build());
                if (trackType == 1) {
                    // Only audio choices are recorded in the settings list's subtexts; a text
                    // choice leaves them unchanged.
                    controller.settingsAdapter.subtexts[1] = labels.get(position);
                }
            }
        }
        // The popup closes on every click, even when there is no player or the command is
        // unavailable.
        controller.settingsWindow.dismiss();
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final View check;

        public OptionHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.exo_text);
            check = itemView.findViewById(R.id.exo_check);
        }
    }
}
