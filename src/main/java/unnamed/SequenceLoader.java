package unnamed;

import android.os.Looper;

import java.util.List;

/**
 * Loads the items of a media sequence one after the other (looping), with one item loader at a
 * time; failures go to listener.
 */
public final class SequenceLoader {
    public final List<MediaEntry> items;
    public final Factory loaderFactory;
    public final Listener listener;
    public ItemLoader currentLoader;
    /**
     * Must index a valid entry of items when onItemEnded runs.
     */
    public int currentIndex;
    public int loopCount;
    public boolean itemStarted;
    public boolean released;
    public long currentDuration;

    public SequenceLoader(List<MediaEntry> items, Factory loaderFactory, Listener listener) {
        this.items = items;
        this.loaderFactory = loaderFactory;
        this.listener = listener;
    }

    /** The current item finished: its duration counts as played. */
    public void onItemEnded() {
        // Throws if currentIndex is outside items.
        MediaEntry entry = items.get(currentIndex);
        // A non-positive duration counts as zero, e.g. -1 adds nothing to the time played.
        currentDuration = entry.durationUs > 0 ? entry.durationUs : 0L;
    }

    public void onError(TransformFailure failure) {
        // The failure is handed on unchanged; no loading state is reset here.
        listener.onError(failure);
    }

    /** Makes the loader of one item, on the given looper's thread. */
    public interface Factory {
        /**
         * looper is the thread the new loader runs on.
         */
        ItemLoader create(MediaEntry entry, Looper looper, SequenceLoader owner, Listener listener);
    }

    /** Loads one item. */
    public interface ItemLoader {
        void start();

        void release();
    }

    /** Told when loading failed. */
    public interface Listener {
        void onError(TransformFailure failure);
    }
}
