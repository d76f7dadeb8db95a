package unnamed;

import com.eltatro.models.Product;
import com.eltatro.models.Review;

import java.util.function.Predicate;

/** Matches a list entry by id: kind 1 a product, kind 3 a review. */
public final class ReviewIdPredicate implements Predicate<Object> {
    public final int kind;
    public final String id;

    public ReviewIdPredicate(int kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public boolean test(Object item) {
        // A null id matches nothing, not even an entry whose own id is null.
        if (id == null || item == null) return false;
        if (kind == 1) return id.equals(((Product) item).getId());
        // Every kind other than 1 is cast to Review.
        return id.equals(((Review) item).getId());
    }
}
