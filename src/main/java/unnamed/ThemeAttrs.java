/*
 * Holds a one-entry array of theme attribute resource ids.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] themeAttrs = new int[]{0x7f04044f};
}
