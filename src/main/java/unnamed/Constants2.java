/*
 * Holds one shared empty byte array; the class cannot be instantiated.
 */
package unnamed;

/** Shared constant values. */
public final class Constants2 {
    public static final byte[] bytes = new byte[0];

    private Constants2() {
    }
}
