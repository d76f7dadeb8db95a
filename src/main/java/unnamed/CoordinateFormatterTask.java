package unnamed;

/**
 * Runs after the add-product form is laid out: with location granted the place field is filled
 * from the device's location; otherwise the user picks a method in the form.
 */
public final class CoordinateFormatterTask implements Runnable {
    public final CoordinateFormatter formatter;
    public final int kind;

    public CoordinateFormatterTask(CoordinateFormatter formatter, int kind) {
        this.formatter = formatter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // 0,0 means no coordinates yet, so a place already chosen is not overwritten; detection
        // runs only with location enabled.
        if (formatter.latitude == 0.0 && formatter.longitude == 0.0
                && AppUtils.isLocationEnabled(formatter.context)) {
            formatter.detectCurrentLocation();
        }
    }
}
