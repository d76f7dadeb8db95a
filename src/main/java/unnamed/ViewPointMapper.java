/*
 * Single-method callback that takes a view and an array of point coordinates.
 */
package unnamed;

import android.view.View;

public interface ViewPointMapper {
    void mapPoints(View view, float[] fArr);
}
