package unnamed;

/** Measures text with a TextMeasurer's paint. */
public interface MeasureCallback {
}
