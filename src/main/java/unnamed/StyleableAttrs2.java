/*
 * Holds attribute-id arrays for obtaining styled attributes. ColorStateListInflater passes
 * colorStateListItemAttrs to obtainAttributes and reads its entries by position: 0 is the color, 1
 * and 3 are alpha, and 2 and 4 are lStar.
 */
package unnamed;

public abstract class StyleableAttrs2 {
   public static final int[] colorStateListItemAttrs;
   public static final int[] attrsB = new int[]{2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113};
   public static final int[] attrsC = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969105, 2130969114, 2130969115, 2130969116, 2130969865};
   public static final int[] attrsD = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
   public static final int[] attrsE = new int[]{16843173, 16844052};

   static {
      colorStateListItemAttrs = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969219};
   }
}
