package unnamed;

/** A fixed-size vector of floats an animation moves along, one value per dimension. */
public final class AnimationVector {
    private final float[] values;

    public AnimationVector(int size) {
        // The size is fixed here, and every value starts at zero.
        this.values = new float[size];
    }

    /** A new vector of the same size, all zeros. */
    public AnimationVector newVector() {
        return new AnimationVector(values.length);
    }

    public int getSize() {
        return values.length;
    }

    public float get(int index) {
        // The index must be below getSize(), or the array access throws.
        return values[index];
    }

    public void set(int index, float value) {
        values[index] = value;
    }

    /** Sets every value back to zero. */
    public void reset() {
        java.util.Arrays.fill(values, 0f);
    }
}
