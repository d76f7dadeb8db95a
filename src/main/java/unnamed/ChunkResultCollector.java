package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * One chunk of a batched load (kind 0: users) is done: its items join the shared results and the
 * join counts the chunk.
 */
public final class ChunkResultCollector implements Consumer {
    public final List results;
    public final Runnable join;
    public final int kind;

    public ChunkResultCollector(List results, Runnable join, int kind) {
        this.results = results;
        this.join = join;
        this.kind = kind;
    }

    @Override
    public void accept(Object items) {
        // The join always runs, even if adding throws, so whatever waits on the join still gets
        // this chunk counted.
        try {
            // A null chunk adds nothing but still counts as done.
            if (items != null) results.addAll((List) items);
        } finally {
            join.run();
        }
    }
}
