/*
 * Exposes a primary and a secondary source through separate getters.
 */
package unnamed;

public interface DualProvider {
   PrimarySource getPrimary();

   SecondarySource getSecondary();
}
