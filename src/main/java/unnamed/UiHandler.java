/*
 * Builds the player control bar from a layout, wires its buttons to one shared listener and keeps
 * buttons, time labels, time bar and settings popup in step with the attached Player. updateAll
 * re-reads the player into every control; it runs on construction, on attach and on each
 * setPlayer. Progress refreshes itself by posting a runnable while the player plays, and the
 * BottomSheetController handles showing, hiding and the hide timer around scrubbing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.TimeBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player controls view: play/pause, previous/next, rewind/fast-forward, repeat, shuffle, the
 * time bar and the settings popup (playback speed, audio track, subtitles). The show/hide
 * animations are run by its BottomSheetController; clicks and player events go through its
 * PlayerControlsListener.
 */
public class UiHandler extends FrameLayout {
    /**
     * Null when no player is attached; the update methods then show defaults: zero times, the play
     * icon, speed 1 and disabled controls.
     */
    public Player player;
    /**
     * Receives button clicks, player events and popup dismissal; setPlayer moves it from the old
     * player to the new one.
     */
    public final PlayerControlsListener componentListener;
    public final CopyOnWriteArrayList<PlayerControlView.VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    /**
     * Pixel gap kept between the popup and the edges of the controls, also subtracted twice when
     * capping the popup's size.
     */
    public final int settingsWindowMargin;
    public final SettingsAdapter settingsAdapter;
    /**
     * Option lists for the popup's submenus; the speed list is given type 0, the other two the
     * media track type they list.
     */
    public final TrackOptionsAdapter speedAdapter;
    public final TrackOptionsAdapter audioAdapter;
    public final TrackOptionsAdapter subtitleAdapter;
    /**
     * Found by id, so each of these views is null when the layout lacks that id.
     */
    public final ImageView playPauseButton;
    public final View previousButton;
    public final View nextButton;
    public final View rewindButton;
    public final View fastForwardButton;
    public final ImageView repeatToggleButton;
    public final ImageView shuffleButton;
    public final View settingsButton;
    public final View speedButton;
    public final View audioButton;
    public final ImageView subtitleButton;
    public final ImageView fullscreenButton;
    public final TextView positionView;
    public final TextView durationView;
    /**
     * Null when the layout has neither the placeholder nor a DefaultTimeBar under exo_progress.
     */
    public final DefaultTimeBar timeBar;
    public final BottomSheetController controller;
    // The view the settings popup was last shown from; its submenus open from the same place.
    public View anchorView;
    public boolean expanded;
    /**
     * Returned by getShowTimeoutMs; 5000 ms unless changed.
     */
    public int showTimeoutMs = 5000;
    // Bit 1 allows REPEAT_MODE_ONE, bit 2 REPEAT_MODE_ALL; 0 hides the repeat button.
    public int repeatToggleModes;
    /**
     * Passed to Util.shouldShowPlayButton to choose between the play and pause icons.
     */
    public boolean showPlayButtonIfSuppressed = true;
    // Cleared while the popup is swapped, so that dismissal does not restart the hide timer.
    public boolean restartTimerOnDismiss = true;
    /**
     * One buffer and formatter are shared by every time label; each getStringForTime call writes
     * into formatBuilder.
     */
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * A single runnable instance, so removeCallbacks can cancel a pending progress update before a
     * new one is posted.
     */
    private final Runnable progressUpdater = this::updateProgress;

    public UiHandler(Context context) {
        this(context, null);
    }

    public UiHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as parent, so the views found below are children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.exo_player_control_view, this);
        componentListener = new PlayerControlsListener(this);

        // The layout holds a placeholder where the time bar goes.
        View placeholder = findViewById(R.id.exo_progress_placeholder);
        // The new bar takes the placeholder's layout params and its index in the parent, so it
        // sits where the placeholder was; this view's attrs are passed on as the bar's own
        // attributes.
        if (placeholder != null) {
            timeBar = new DefaultTimeBar(context, null, 0, attrs);
            timeBar.setId(R.id.exo_progress);
            timeBar.setLayoutParams(placeholder.getLayoutParams());
            ViewGroup parent = (ViewGroup) placeholder.getParent();
            // The index is read before removal so addView puts the bar back at the same position.
            int index = parent.indexOfChild(placeholder);
            parent.removeView(placeholder);
            parent.addView(timeBar, index);
        } else {
            View bar = findViewById(R.id.exo_progress);
            // Any other view type under that id is ignored and leaves the time bar null.
            timeBar = bar instanceof DefaultTimeBar ? (DefaultTimeBar) bar : null;
        }
        if (timeBar != null) {
            // While scrubbing, hides are held off and the position label follows the thumb; the
            // seek itself happens only on release. The listener reads controller only at scrub
            // time, after the constructor has set it.
            timeBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar bar, long position) {
                    controller.cancelHides();
                }

                @Override
                public void onScrubMove(TimeBar bar, long position) {
                    if (positionView != null) {
                        positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
                    }
                }

                @Override
                public void onScrubStop(TimeBar bar, long position, boolean canceled) {
                    // A cancelled scrub or a player without in-item seeking leaves playback where
                    // it was; the hide timer is rescheduled either way.
                    if (!canceled && player != null && player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
                        player.seekTo(position);
                    }
                    controller.scheduleHide();
                }
            });
        }
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        playPauseButton = findViewById(R.id.exo_play_pause);
        previousButton = findViewById(R.id.exo_prev);
        nextButton = findViewById(R.id.exo_next);
        // Uses whichever rewind layout is present, preferring the plain one; fast-forward below
        // works the same way.
        rewindButton = firstView(R.id.exo_rew, R.id.exo_rew_with_amount);
        fastForwardButton = firstView(R.id.exo_ffwd, R.id.exo_ffwd_with_amount);
        repeatToggleButton = findViewById(R.id.exo_repeat_toggle);
        shuffleButton = findViewById(R.id.exo_shuffle);
        settingsButton = findViewById(R.id.exo_settings);
        speedButton = findViewById(R.id.exo_playback_speed);
        audioButton = findViewById(R.id.exo_audio_track);
        subtitleButton = findViewById(R.id.exo_subtitle);
        fullscreenButton = findViewById(R.id.exo_fullscreen);
        // One listener receives every click from these buttons; null entries, for ids missing from
        // the layout, are skipped.
        for (View button : new View[] {playPauseButton, previousButton, nextButton, rewindButton, fastForwardButton,
                repeatToggleButton, shuffleButton, settingsButton, speedButton, audioButton, subtitleButton}) {
            if (button != null) {
                button.setOnClickListener(componentListener);
            }
        }
        if (fullscreenButton != null) {
            // The fullscreen button uses its own dispatcher rather than componentListener.
            fullscreenButton.setOnClickListener(new ClickDispatcher(13, this));
        }

        // Index 0 is the speed row and index 1 the audio row; updatePlaybackSpeedList and
        // updateTrackLists write the subtexts at those same indices.
        String[] mainTexts = {
                getResources().getString(R.string.exo_controls_playback_speed),
                getResources().getString(R.string.exo_track_selection_title_audio)};
        Drawable[] icons = {
                ContextCompat.getDrawable(context, R.drawable.exo_styled_controls_speed),
                ContextCompat.getDrawable(context, R.drawable.exo_styled_controls_audiotrack)};
        settingsAdapter = new SettingsAdapter(this, mainTexts, icons);
        speedAdapter = new TrackOptionsAdapter(this, 0);
        audioAdapter = new TrackOptionsAdapter(this, C.TRACK_TYPE_AUDIO);
        subtitleAdapter = new TrackOptionsAdapter(this, C.TRACK_TYPE_TEXT);
        settingsWindowMargin = getResources().getDimensionPixelSize(R.dimen.exo_settings_offset);
        // Inflated without a parent because it becomes the popup's content.
        settingsView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.exo_styled_settings_list, null);
        settingsView.setAdapter(settingsAdapter);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        // The final true makes the popup focusable; its dismissal is reported to
        // componentListener.
        settingsWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingsWindow.setOnDismissListener(componentListener);

        controller = new BottomSheetController(this);
        addOnLayoutChangeListener(new LayoutChangeListener(2, this));
        addOnLayoutChangeListener(controller.animatorHelper);
        // The player is still null here, so every control starts in its no-player state.
        updateAll();
    }

    /**
     * Returns the first id that resolves, in argument order, or null when none does.
     */
    private View firstView(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public void setPlayer(Player newPlayer) {
        // Returning early for the same instance keeps the listener from being added twice.
        if (player == newPlayer) {
            return;
        }
        // The old player is detached first so it stops sending events to these controls.
        if (player != null) {
            player.removeListener(componentListener);
        }
        player = newPlayer;
        if (newPlayer != null) {
            newPlayer.addListener(componentListener);
        }
        updateAll();
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach shows the controls and re-reads them from the player.
        controller.show();
        updateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending hides and the progress loop are cancelled so neither runs against a detached
        // view.
        controller.cancelHides();
        removeCallbacks(progressUpdater);
    }

    public void updateAll() {
        updatePlayPauseButton();
        updateNavigation();
        updateRepeatModeButton();
        updateShuffleButton();
        updateTrackLists();
        updatePlaybackSpeedList();
        updateTimeline();
    }

    public void updatePlayPauseButton() {
        if (playPauseButton == null) {
            return;
        }
        // With no player the play icon is shown.
        boolean showPlay = player == null || Util.shouldShowPlayButton(player, showPlayButtonIfSuppressed);
        playPauseButton.setImageResource(showPlay ? R.drawable.exo_styled_controls_play : R.drawable.exo_styled_controls_pause);
    }

    public void updateNavigation() {
        // Each control is enabled only when the player offers the matching command; with no player
        // all of them are disabled.
        setEnabled(previousButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS));
        setEnabled(nextButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT));
        setEnabled(rewindButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_BACK));
        setEnabled(fastForwardButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD));
        if (timeBar != null) {
            timeBar.setEnabled(player != null && player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM));
        }
    }

    private static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            // Disabled controls stay visible but are dimmed to a third of full opacity.
            view.setAlpha(enabled ? 1f : 0.33f);
        }
    }

    public void updateRepeatModeButton() {
        if (repeatToggleButton == null) {
            return;
        }
        // Hidden when repeatToggleModes is 0; the icon follows the player's repeat mode, OFF when
        // there is no player.
        controller.setViewVisible(repeatToggleButton, repeatToggleModes != 0);
        setEnabled(repeatToggleButton, player != null && player.isCommandAvailable(Player.COMMAND_SET_REPEAT_MODE));
        int mode = player == null ? Player.REPEAT_MODE_OFF : player.getRepeatMode();
        repeatToggleButton.setImageResource(mode == Player.REPEAT_MODE_ONE ? R.drawable.exo_styled_controls_repeat_one
                : mode == Player.REPEAT_MODE_ALL ? R.drawable.exo_styled_controls_repeat_all
                : R.drawable.exo_styled_controls_repeat_off);
    }

    public void updateShuffleButton() {
        if (shuffleButton == null) {
            return;
        }
        setEnabled(shuffleButton, player != null && player.isCommandAvailable(Player.COMMAND_SET_SHUFFLE_MODE));
        boolean on = player != null && player.getShuffleModeEnabled();
        shuffleButton.setImageResource(on ? R.drawable.exo_styled_controls_shuffle_on : R.drawable.exo_styled_controls_shuffle_off);
    }

    public void updateTimeline() {
        long duration = player == null ? 0L : player.getContentDuration();
        // An unknown duration (C.TIME_UNSET) is shown as zero and gives the bar zero length.
        if (duration == C.TIME_UNSET) {
            duration = 0L;
        }
        if (durationView != null) {
            durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        }
        if (timeBar != null) {
            timeBar.setDuration(duration);
        }
        // Position and buffered position are refreshed right after the new duration is set.
        updateProgress();
    }

    /** Shows the position and, while playing, posts itself again at the next whole second. */
    public void updateProgress() {
        // Any pending update is cancelled first, so at most one is queued at a time.
        removeCallbacks(progressUpdater);
        long position = player == null ? 0L : player.getContentPosition();
        long buffered = player == null ? 0L : player.getContentBufferedPosition();
        if (positionView != null) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
        if (timeBar != null) {
            timeBar.setPosition(position);
            timeBar.setBufferedPosition(buffered);
        }
        if (player != null && player.isPlaying()) {
            // Waits until the next whole second of position, never less than 200 ms: at 12,300 ms
            // it waits 700 ms; at 12,900 ms the 100 ms remainder is raised to 200.
            postDelayed(progressUpdater, Math.max(200L, 1000L - position % 1000L));
        }
    }

    public void updatePlaybackSpeedList() {
        float speed = player == null ? 1f : player.getPlaybackParameters().speed;
        speedAdapter.selectSpeed(speed);
        // Index 0 of subtexts is the speed row of the main menu.
        settingsAdapter.subtexts[0] = speedAdapter.selectedLabel();
        setEnabled(speedButton, player != null && player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH));
    }

    public void updateTrackLists() {
        boolean canRead = player != null && player.isCommandAvailable(Player.COMMAND_GET_TRACKS);
        // Without COMMAND_GET_TRACKS both lists are given null.
        audioAdapter.setTracks(canRead ? player.getCurrentTracks() : null);
        subtitleAdapter.setTracks(canRead ? player.getCurrentTracks() : null);
        settingsAdapter.subtexts[1] = audioAdapter.selectedLabel();
        // A button is shown only when its list has more than one entry.
        controller.setViewVisible(subtitleButton, subtitleAdapter.getItemCount() > 1);
        controller.setViewVisible(audioButton, audioAdapter.getItemCount() > 1);
    }

    /** The full-screen toggle: only the button's icon follows it. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (fullscreenButton != null) {
            fullscreenButton.setImageResource(expanded ? R.drawable.exo_styled_controls_fullscreen_exit
                    : R.drawable.exo_styled_controls_fullscreen_enter);
        }
    }

    /** Shows the popup with the given list above the right end of the controls. */
    public void showSettingsWindow(RecyclerView.Adapter adapter, View anchor) {
        anchorView = anchor;
        settingsView.setAdapter(adapter);
        updateSettingsWindowSize();
        restartTimerOnDismiss = false;
        // Any popup already open is closed, then reopened below with the new list.
        settingsWindow.dismiss();
        restartTimerOnDismiss = true;
        // showAsDropDown offsets from the anchor's bottom-left corner; the negative y raises the
        // popup by its own height plus the margin. Example: controls 1000 wide, popup 400 by 300,
        // margin 20 gives xoff 580 and yoff -320.
        int xoff = getWidth() - settingsWindow.getWidth() - settingsWindowMargin;
        int yoff = -settingsWindow.getHeight() - settingsWindowMargin;
        settingsWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showSubmenu(RecyclerView.Adapter adapter, View anchor) {
        // Submenus reuse the same popup and anchor, only swapping its list.
        showSettingsWindow(adapter, anchor);
    }

    /** Fits the popup to its list, within the controls' size less the margins. */
    public void updateSettingsWindowSize() {
        // measure(0, 0) asks for an unspecified size in both directions, giving the list's natural
        // size before it is clamped.
        settingsView.measure(0, 0);
        // Example: with controls 1080 by 600 and a margin of 24, the popup is at most 1032 wide
        // and 552 high.
        int width = Math.min(settingsView.getMeasuredWidth(), getWidth() - settingsWindowMargin * 2);
        settingsWindow.setWidth(width);
        int height = Math.min(getHeight() - settingsWindowMargin * 2, settingsView.getMeasuredHeight());
        settingsWindow.setHeight(height);
    }
}
