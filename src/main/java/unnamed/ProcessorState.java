package unnamed;

import android.util.LongSparseArray;

/**
 * Outputs of a processor waiting to be released, keyed by presentation time.
 */
public final class ProcessorState {
    public final LongSparseArray<Object> pending = new LongSparseArray<>();

    /** Takes a batch of outputs in: each is kept under its time until released. */
    public synchronized void process(LongSparseArray batch) {
        for (int i = 0; i < batch.size(); i++) {
            // A time that is already pending is overwritten by the batch's output.
            pending.put(batch.keyAt(i), batch.valueAt(i));
        }
    }
}
