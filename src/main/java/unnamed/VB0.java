package unnamed;

import java.util.ArrayList;

/**
 * A solver variable: s is its id, y its 9 strength slots, r whether it is in a goal row; a records
 * a row that uses it.
 */
public class VB0 {
    public int s;
    public final float[] y = new float[9];
    public boolean r;
    public final ArrayList rows = new ArrayList();

    public void a(M8 row) {
        // A row is recorded once, however often it is added.
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }
}
