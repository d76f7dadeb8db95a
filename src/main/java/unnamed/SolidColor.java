/*
 * Holds one packed long color and applies it to a paint wrapper: d sets g to 1.0, passes the color
 * through i, and clears any shader; equals compares values via wp.b.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

public final class SolidColor extends yX {
    public final long value;

    public SolidColor(long value) {
        this.value = value;
    }

    @Override
    public final void d(float alpha, long size, DX0 paint) {
        paint.g(1.0f);
        long color = this.value;
        // At alpha 1.0 the stored value is used as is; otherwise wp.a rebuilds it from wp.c of the
        // color multiplied by alpha.
        if (alpha != 1.0f) {
            color = wp.a(color, wp.c(color) * alpha);
        }
        paint.i(color);
        if (((Shader) paint.t) != null) {
            paint.t = null;
            ((Paint) paint.s).setShader(null);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidColor)) {
            return false;
        }
        return wp.b(this.value, ((SolidColor) obj).value);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "SolidColor(value=" + wp.g(this.value) + ')';
    }
}
