/*
 * A posted retry that resumes the reel shown at the pager's current position.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 28: the reel was not laid out yet when asked to play; one later retry plays it. */
public final class DelayedTask implements Runnable {
    public final NearbyReelsFragment fragment;
    public final int kind;
    public final RecyclerView recycler;

    public DelayedTask(NearbyReelsFragment fragment, int kind, RecyclerView recycler) {
        this.fragment = fragment;
        this.kind = kind;
        this.recycler = recycler;
    }

    @Override
    public void run() {
        // The retry is skipped if the pager is gone or the fragment is not resumed or is hidden,
        // so no reel starts playing off screen.
        if (fragment.reelsPager == null || !fragment.isResumed() || fragment.isHidden()) {
            return;
        }
        // The holder is null if the reel is still not laid out; then nothing happens and no
        // further retry is posted.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(fragment.reelsPager.getCurrentItem());
        if (holder instanceof ReelViewHolder) {
            ReelViewHolder reel = (ReelViewHolder) holder;
            // Clears the paused state and hides the pause icon before playing, so the screen
            // matches playback.
            reel.paused = false;
            reel.pauseIcon.setVisibility(android.view.View.GONE);
            if (reel.player != null) {
                reel.player.setPlaying(true);
            }
        }
    }
}
