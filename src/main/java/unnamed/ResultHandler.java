package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * One request of a batch is done (kind 1): its items join the shared results and the join
 * callback counts the request.
 */
public final class ResultHandler implements Consumer {
    public final List results;
    public final Object join;
    public final int kind;

    public ResultHandler(List results, Object join, int kind) {
        this.results = results;
        this.join = join;
        this.kind = kind;
    }

    @Override
    public void accept(Object items) {
        // The finally block runs join even if adding throws, so every request is counted. A List
        // is flattened, and null adds nothing.
        try {
            if (items instanceof List) results.addAll((List) items);
            else if (items != null) results.add(items);
        } finally {
            ((Runnable) join).run();
        }
    }
}
