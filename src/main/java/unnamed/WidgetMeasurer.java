package unnamed;

/** Measures a widget's view for a layout pass and writes the result into the specs. */
public interface WidgetMeasurer {
    /**
     * Results are written into specs; nothing is returned.
     */
    void measure(LayoutWidget widget, MeasureSpecs specs);
}
