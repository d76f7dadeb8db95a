package unnamed;

import java.util.Objects;
import java.util.function.Predicate;

/** Matches the queued sync op with this op id (kind 6). */
public final class RecordPredicate implements Predicate {
    public final int kind;
    public final String id;

    public RecordPredicate(int kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public boolean test(Object o) {
        // Objects.equals lets a null id match an op whose opId is null; a non-SyncOperation throws
        // ClassCastException.
        return Objects.equals(((SyncOperation) o).opId, id);
    }
}
