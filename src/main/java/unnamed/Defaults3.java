/*
 * Exposes DefaultOption.DEFAULT as a shared interface constant named instance.
 */
package unnamed;

public interface Defaults3 {
    DefaultOption instance = DefaultOption.DEFAULT;
}
