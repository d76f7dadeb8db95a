/*
 * Abstract subclass of RequestBase that adds no fields or methods.
 */
package unnamed;

public abstract class AbstractRequestHolder
        extends RequestBase {
}
