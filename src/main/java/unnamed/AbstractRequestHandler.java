/*
 * Abstract RequestHandler subtype that declares no members of its own.
 */
package unnamed;

public abstract class AbstractRequestHandler extends RequestHandler {
}
