/*
 * Interface giving a current object and a test of whether an object is accepted.
 */
package unnamed;

public interface Filter2 {

    Object current();

    boolean accepts(Object obj);
}
