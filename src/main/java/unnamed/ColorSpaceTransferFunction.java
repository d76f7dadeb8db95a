/*
 * Wraps an Android color space as a one-value transfer function, with the constructor's mode
 * fixing which of its two curves every call applies.
 */
package unnamed;

import android.graphics.ColorSpace;

public final class ColorSpaceTransferFunction implements TransferFunction {
    public final int mode;
    public final ColorSpace colorSpace;

    public ColorSpaceTransferFunction(ColorSpace colorSpace, int mode) {
        this.mode = mode;
        this.colorSpace = colorSpace;
    }

    // Mode 0 applies the space's OETF, any other mode its EOTF
    @Override
    public final double transfer(double d) {
        switch (this.mode) {
            case 0:
                // Both branches cast to ColorSpace.Rgb, so a non-RGB space fails with
                // ClassCastException on each call rather than at construction.
                return ((ColorSpace.Rgb) this.colorSpace).getOetf().applyAsDouble(d);
            default:
                return ((ColorSpace.Rgb) this.colorSpace).getEotf().applyAsDouble(d);
        }
    }
}
