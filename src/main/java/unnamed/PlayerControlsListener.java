package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class PlayerControlsListener implements PlayerListener, View.OnClickListener, PopupWindow.OnDismissListener {
    public final UiHandler owner;

    public PlayerControlsListener(UiHandler owner) {
        this.owner = owner;
    }

    /**
     * 13 is in every set below, so an event containing it refreshes every part of the controls.
     */
    @Override
    public final void onStateChange(PlayerEvents c) {
        UiHandler t = this.owner;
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
        PlayerApi player = t.player;
        // With no player, clicks do nothing and the hide timer is not restarted.
        if (player == null) {
            return;
        }
        BottomSheetController r = t.controller;
        // Every click restarts the hide timer. The popup buttons below then cancel it so the
        // controls stay up while a popup is open.
        r.restartHideTimer();
        if (t.nextButton == view) {
            PlayerBase base = (PlayerBase) player;
            if (base.isCommandAvailable(9)) {
                base.seekToNext();
            }
        } else if (t.previousButton == view) {
            PlayerBase base2 = (PlayerBase) player;
            if (base2.isCommandAvailable(7)) {
                base2.seekToPrevious();
            }
        } else if (t.fastForwardButton == view) {
            // Fast-forward does nothing while the playback state is 4.
            if (((PlayerController) player).getPlaybackState() != 4) {
                PlayerBase base3 = (PlayerBase) player;
                if (base3.isCommandAvailable(12)) {
                    PlayerController playerController = (PlayerController) base3;
                    playerController.verifyApplicationThread();
                    base3.seekToOffset(playerController.seekForwardIncrementMs, 12);
                }
            }
        } else if (t.rewindButton == view) {
            PlayerBase base4 = (PlayerBase) player;
            if (base4.isCommandAvailable(11)) {
                PlayerController playerController2 = (PlayerController) base4;
                playerController2.verifyApplicationThread();
                // The offset is negated so rewind seeks backwards.
                base4.seekToOffset(-playerController2.seekBackIncrementMs, 11);
            }
        } else if (t.playPauseButton == view) {
            if (StringConstants.shouldShowPlayButton(player, t.showPlayButtonIfSuppressed)) {
                StringConstants.handlePlayButtonAction(player);
            } else {
                PlayerBase base5 = (PlayerBase) player;
                if (base5.isCommandAvailable(1)) {
                    ((PlayerController) base5).setPlayWhenReady(false);
                }
            }
        } else if (t.repeatToggleButton == view) {
            if (((PlayerBase) player).isCommandAvailable(15)) {
                PlayerController playerController3 = (PlayerController) player;
                playerController3.verifyApplicationThread();
                int iNextRepeatMode = playerController3.repeatMode;
                int i = t.repeatToggleModes;
                // Next mode in the cycle that the enabled toggle modes allow
                for (int i2 = 1; i2 <= 2; i2++) {
                    // Modes cycle 0, 1, 2 modulo 3. Mode 0 is always allowed, mode 1 needs bit 1
                    // of the toggle modes and mode 2 needs bit 2. For example, from 0 with toggle
                    // modes 2, mode 1 is skipped and 2 is chosen.
                    int i3 = (iNextRepeatMode + i2) % 3;
                    if (i3 == 0 || (i3 == 1 && (i & 1) != 0) || (i3 == 2 && (i & 2) != 0)) {
                        iNextRepeatMode = i3;
                        break;
                    }
                }
                playerController3.setRepeatMode(iNextRepeatMode);
                return;
            }
            return;
        } else if (t.shuffleButton == view) {
            if (((PlayerBase) player).isCommandAvailable(14)) {
                PlayerController playerController4 = (PlayerController) player;
                playerController4.verifyApplicationThread();
                boolean wasEnabled = playerController4.shuffleModeEnabled;
                boolean enable = !wasEnabled;
                playerController4.verifyApplicationThread();
                // Acts only on a real change, so a repeated toggle sends no message or event.
                if (playerController4.shuffleModeEnabled != enable) {
                    playerController4.shuffleModeEnabled = enable;
                    playerController4.internalPlayer.handler.obtainMessage(12, enable ? 1 : 0, 0).sendToTarget();
                    PlayerEvent event = new PlayerEvent(enable, 0);
                    ListenerSet listeners = playerController4.listeners;
                    // Event 9 matches the shuffle check in onStateChange.
                    listeners.queueEvent(9, event);
                    playerController4.updateAvailableCommands();
                    // Queued events go out only after the available commands have been updated.
                    listeners.flushEvents();
                }
            }
        } else if (t.settingsButton == view) {
            r.cancelHideTimer();
            t.showSettingsWindow(t.settingsAdapter, t.settingsButton);
        } else if (t.speedButton == view) {
            r.cancelHideTimer();
            t.showSettingsWindow(t.speedAdapter, t.speedButton);
        } else if (t.audioButton == view) {
            r.cancelHideTimer();
            t.showSettingsWindow(t.audioAdapter, t.audioButton);
        } else {
            ImageView subtitleButton = t.subtitleButton;
            if (subtitleButton == view) {
                r.cancelHideTimer();
                t.showSettingsWindow(t.subtitleAdapter, subtitleButton);
            }
        }
    }

    @Override
    public final void onDismiss() {
        UiHandler t = this.owner;
        // The timer restarts only when restartTimerOnDismiss is set. Otherwise the controls stay
        // until the next interaction.
        if (t.restartTimerOnDismiss) {
            t.controller.restartHideTimer();
        }
    }
}
