package unnamed;

import java.util.List;
import java.util.function.Function;

/** Maps a list of product DTOs (nearby products) to the active Product models. */
public final class ResponseMapper implements Function {
    public final EltatroRepository repository;

    public ResponseMapper(EltatroRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object body) {
        // body must be a List, or the cast throws ClassCastException.
        return EltatroRepository.toProducts((List) body);
    }
}
