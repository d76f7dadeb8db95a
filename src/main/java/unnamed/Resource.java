/*
 * Contract for a held value that reports its type and size and can be released.
 */
package unnamed;

public interface Resource {
    int getSize();

    Class getType();

    void release();

    Object get();
}
