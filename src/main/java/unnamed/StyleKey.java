package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Aligns a box inside a space by bias: -1 is the start or top, 0 the centre, 1 the end or bottom.
 * Sizes and offsets are packed x/y longs.
 */
public final class StyleKey {
    public final float horizontalBias;
    public final float verticalBias;

    public StyleKey(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    public final long resolve(long size, long space, LayoutDirection layoutDirection) {
        // The high 32 bits hold x and the low 32 bits hold y. Example: space width 100 and box
        // width 40 give centerX 30. Bias -1 places the box at 0, bias 0 at 30, bias 1 at 60.
        float centerX = ((int) (space >> 32) - (int) (size >> 32)) / 2.0f;
        float centerY = ((int) space - (int) size) / 2.0f;
        // Under right-to-left the horizontal bias is mirrored, so start and end follow the reading
        // direction.
        float bias = layoutDirection == LayoutDirection.Ltr ? this.horizontalBias : -this.horizontalBias;
        return OffsetUtils.toOffset(Math.round(centerX * (1.0f + bias)), Math.round(centerY * (1.0f + this.verticalBias)));
    }
}
