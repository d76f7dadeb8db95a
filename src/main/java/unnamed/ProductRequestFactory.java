package unnamed;

/** Creates a derived {@link ContinuationContext} from the given parameters. */
public interface ProductRequestFactory extends ContinuationContext {

    /**
     * Builds a context for the given page from params and scope.
     */
    ContinuationContext create(CoroutineParams params, int page, ContinuationScope scope);
}
