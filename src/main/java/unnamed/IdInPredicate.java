package unnamed;

import com.eltatro.models.Notification;

import java.util.List;
import java.util.function.Predicate;

/** Matches a notification whose id is in the list (kind 3). */
public final class IdInPredicate implements Predicate {
    public final int kind;
    public final List ids;

    public IdInPredicate(int kind, List ids) {
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public boolean test(Object o) {
        return ids.contains(((Notification) o).getId());
    }
}
