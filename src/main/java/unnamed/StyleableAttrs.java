/*
 * Holds one fixed array of integer attribute ids as a static constant.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] attrIds = {16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752,
            2130968753, 2130968915, 2130968916, 2130968918, 2130968919, 2130968921};
}
