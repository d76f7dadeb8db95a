/*
 * Declares no members; it is only an abstract base type.
 */
package unnamed;

public abstract class RequestHandler {
}
