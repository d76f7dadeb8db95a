package unnamed;

import com.google.android.material.shape.ShapePath;

/** A Material shape path built corner by corner. */
public class PathBuilder extends ShapePath {
    /** Starts the outline again at the given point, with the shadow's start angle and sweep. */
    public void arcTo(float startX, float startY, float shadowStartAngle, float shadowSweepAngle) {
        // Throws away the path built so far and passes the arguments to reset unchanged.
        reset(startX, startY, shadowStartAngle, shadowSweepAngle);
    }
}
