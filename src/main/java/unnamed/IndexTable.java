/*
 * Lookup sized by StringUtils.values(8) that maps positions 0–7 to labels 1–8. Position 6 takes
 * label 3, which moves positions 2–5 to labels 4–7.
 */
package unnamed;

public abstract class IndexTable {

    // maps enum ordinals to switch case labels
    public static final int[] table;

    static {
        table = new int[StringUtils.values(8).length];
        table[0] = 1;
        table[1] = 2;
        table[6] = 3;
        table[2] = 4;
        table[3] = 5;
        table[4] = 6;
        table[5] = 7;
        table[7] = 8;
    }

}
