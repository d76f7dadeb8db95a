/*
 * Callback interface with a plain event hook and a handler that takes an LQ and a value and
 * returns a boolean.
 */
package unnamed;

public interface EventListener2
{
    void onEvent(final Object p0);
    
    boolean handleEvent(final LQ p0, final Object p1);
}
