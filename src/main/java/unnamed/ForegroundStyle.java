package unnamed;

/** What text is drawn with: a colour, with its alpha, or a brush. */
public interface ForegroundStyle {
    /** The colour, packed in a long; 16 means no colour. */
    long getValue();

    /** The alpha, from 0 to 1. */
    float getFloatValue();

    /** The brush, or null for a plain colour. */
    Brush getBrush();
}
