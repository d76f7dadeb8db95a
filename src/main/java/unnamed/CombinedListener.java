/*
 * Joins the PolicyHolder and Listener interfaces into one type, adding nothing.
 */
package unnamed;

public interface CombinedListener extends PolicyHolder, Listener {
}
