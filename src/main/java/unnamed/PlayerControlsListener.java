/*
 * Connects a player to the owner's control views: onEvents turns sets of player event codes into
 * the matching UI refreshes, onClick dispatches by which owner view was clicked and issues the
 * player command only when it is available, and onDismiss of a settings popup restarts the hide
 * timer when the owner asks for it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

public final class PlayerControlsListener implements Player.Listener, View.OnClickListener, PopupWindow.OnDismissListener {
    public final UiHandler owner;

    public PlayerControlsListener(UiHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvents(Player eventPlayer, Player.Events c) {
        UiHandler t = this.owner;
        // Code 13 appears in every check below, so an event set containing it triggers all eight
        // refreshes.
        if (c.containsAny(4, 5, 13)) {
            t.updatePlayPauseButton();
        }
        if (c.containsAny(4, 5, 7, 13)) {
            t.updateProgress();
        }
        if (c.containsAny(8, 13)) {
            t.updateRepeatModeButton();
        }
        if (c.containsAny(9, 13)) {
            t.updateShuffleButton();
        }
        if (c.containsAny(8, 9, 11, 0, 16, 17, 13)) {
            t.updateNavigation();
        }
        if (c.containsAny(11, 0, 13)) {
            t.updateTimeline();
        }
        if (c.containsAny(12, 13)) {
            t.updatePlaybackSpeedList();
        }
        if (c.containsAny(2, 13)) {
            t.updateTrackLists();
        }
    }

    @Override
    public final void onClick(View view) {
        UiHandler t = this.owner;
        Player player = t.player;
        if (player == null) {
            return;
        }
        BottomSheetController r = t.controller;
        // Each click with a player reschedules auto-hide first; the settings-style buttons then
        // cancel it so the controls stay up while their popup is open.
        r.scheduleHide();
        if (t.nextButton == view) {
            if (player.isCommandAvailable(9)) {
                player.seekToNext();
            }
        } else if (t.previousButton == view) {
            if (player.isCommandAvailable(7)) {
                player.seekToPrevious();
            }
        } else if (t.fastForwardButton == view) {
            if (player.getPlaybackState() != 4) {
                if (player.isCommandAvailable(12)) {
                    // Seeks by the player's own seek-forward increment.
                    player.seekForward();
                }
            }
        } else if (t.rewindButton == view) {
            if (player.isCommandAvailable(11)) {
                // Seeks back by the player's own seek-back increment.
                player.seekBack();
            }
        } else if (t.playPauseButton == view) {
            // The button acts as play whenever the library says a play button should show;
            // otherwise it pauses by clearing play-when-ready.
            if (Util.shouldShowPlayButton(player, t.showPlayButtonIfSuppressed)) {
                Util.handlePlayButtonAction(player);
            } else {
                if (player.isCommandAvailable(1)) {
                    player.setPlayWhenReady(false);
                }
            }
        } else if (t.repeatToggleButton == view) {
            if (player.isCommandAvailable(15)) {
                int iNextRepeatMode = player.getRepeatMode();
                int i = t.repeatToggleModes;
                // Next mode in the cycle that the enabled toggle modes allow
                for (int i2 = 1; i2 <= 2; i2++) {
                    // Tries the modes one and two steps ahead in the cycle 0, 1, 2; mode 0 is
                    // always allowed, while 1 and 2 need their bit in repeatToggleModes. Example:
                    // current 0 with toggle value 2 skips 1 and picks 2; with value 0 both fail
                    // and the mode stays 0.
                    int i3 = (iNextRepeatMode + i2) % 3;
                    if (i3 == 0 || (i3 == 1 && (i & 1) != 0) || (i3 == 2 && (i & 2) != 0)) {
                        iNextRepeatMode = i3;
                        break;
                    }
                }
                player.setRepeatMode(iNextRepeatMode);
                return;
            }
            return;
        } else if (t.shuffleButton == view) {
            if (player.isCommandAvailable(14)) {
                // The player sends the shuffle event (9) only on a real change.
                player.setShuffleModeEnabled(!player.getShuffleModeEnabled());
            }
        } else if (t.settingsButton == view) {
            // onDismiss reschedules the hide afterwards only when restartTimerOnDismiss is set.
            r.cancelHides();
            t.showSettingsWindow(t.settingsAdapter, t.settingsButton);
        } else if (t.speedButton == view) {
            r.cancelHides();
            t.showSettingsWindow(t.speedAdapter, t.speedButton);
        } else if (t.audioButton == view) {
            r.cancelHides();
            t.showSettingsWindow(t.audioAdapter, t.audioButton);
        } else {
            ImageView subtitleButton = t.subtitleButton;
            if (subtitleButton == view) {
                r.cancelHides();
                t.showSettingsWindow(t.subtitleAdapter, subtitleButton);
            }
        }
    }

    @Override
    public final void onDismiss() {
        UiHandler t = this.owner;
        if (t.restartTimerOnDismiss) {
            t.controller.scheduleHide();
        }
    }
}
