/*
 * Supplies a single int count to whoever asks for it.
 */
package unnamed;

public interface CountProvider {
    int count();
}
