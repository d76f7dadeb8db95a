package unnamed;

/**
 * Binds the queue of media periods to the analytics collector that tracks it.
 */
public final class AnalyticsBinding {
    /**
     * Final, so the binding never changes collectors.
     */
    public final AnalyticsHub collector;

    public AnalyticsBinding(AnalyticsHub collector) {
        this.collector = collector;
    }
}
