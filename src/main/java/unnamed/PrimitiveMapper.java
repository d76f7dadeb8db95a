package unnamed;

/**
 * Maps one double to another.
 */
public interface PrimitiveMapper {
    /**
     * Works on primitive doubles, so there is no boxing per call.
     */
    double map(double value);
}
