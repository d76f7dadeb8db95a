package unnamed;

/** Maps one float to another. */
public interface FloatConverter {
    float convert(float value);
}
