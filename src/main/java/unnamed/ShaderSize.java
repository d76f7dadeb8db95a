package unnamed;

/** The size a shader was made for, packed in a long. */
public final class ShaderSize {
    public final long size;

    public ShaderSize(long size) {
        this.size = size;
    }

    /**
     * Equal only when every packed bit matches.
     */
    public static boolean equalsSize(long size, long other) {
        return size == other;
    }
}
