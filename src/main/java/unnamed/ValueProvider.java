package unnamed;

/**
 * Produces a value on each call to get.
 */
public abstract class ValueProvider
{
    public abstract bq0 get();
}
