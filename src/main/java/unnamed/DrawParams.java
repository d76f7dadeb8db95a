/*
 * Mutable holder of the density, layout direction, canvas and packed size used for drawing.
 * Equality covers all four fields, and hashCode reads the same fields, so equal instances hash
 * alike. toString renders the size through TA0.f.
 */
package unnamed;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class DrawParams {
    public Density density;
    public LayoutDirection layoutDirection;
    public Canvas canvas;
    public long size;
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrawParams)) {
            return false;
        }
        final DrawParams drawParams = (DrawParams)o;
        // Layout direction is an enum, so identity comparison is enough. The size is a packed long
        // compared through TA0.a.
        return AppUtils.e(this.density, drawParams.density) && this.layoutDirection == drawParams.layoutDirection && AppUtils.e(this.canvas, drawParams.canvas) && TA0.a(this.size, drawParams.size);
    }
    
    @Override
    public final int hashCode() {
        // Density, layoutDirection and canvas are folded with multiplier 31, then the size's hash
        // is added. Every object field must be non-null here, or the hashCode calls throw
        // NullPointerException.
        return (this.canvas.hashCode() + (this.layoutDirection.hashCode() + this.density.hashCode() * 31) * 31) * 31 + Long.hashCode(this.size);
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("DrawParams(density=");
        sb.append(this.density);
        sb.append(", layoutDirection=");
        sb.append(this.layoutDirection);
        sb.append(", canvas=");
        sb.append(this.canvas);
        sb.append(", size=");
        sb.append((Object)TA0.f(this.size));
        sb.append(')');
        return sb.toString();
    }
}
