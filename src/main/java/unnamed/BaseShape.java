/*
 * Abstract subclass of Brush that adds no fields or methods of its own.
 */
package unnamed;

public abstract class BaseShape extends Brush {}
