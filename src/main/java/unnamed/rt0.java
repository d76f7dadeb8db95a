package unnamed;

/**
 * The scope a graphicsLayer block writes the layer's properties into: b sets the vertical
 * translation, i a second float property of the layer, h the transform origin (two pivot
 * fractions, packed as DensityCompat.pack packs them). I is the layer's size (two floats packed).
 */
public final class rt0 {
    public long I;
    public float translationY;
    public float secondProperty;
    /**
     * Defaults to the centre (0.5, 0.5), so transforms pivot about the layer's middle until h sets
     * another origin.
     */
    public long transformOrigin = DensityCompat.pack(0.5f, 0.5f);

    public void b(float value) {
        this.translationY = value;
    }

    public void i(float value) {
        this.secondProperty = value;
    }

    public void h(long transformOrigin) {
        this.transformOrigin = transformOrigin;
    }
}
