package unnamed;

/**
 * The player implementation; renderer events reach its analytics collector.
 */
public class PlayerController {
    public final AnalyticsHub analytics;
    /**
     * surface, sizeObserver and callback stay null until they are assigned from outside.
     */
    public PlayerSurface surface;
    public SizeObserver sizeObserver;
    public PlaybackCallback callback;

    public PlayerController(AnalyticsHub analytics) {
        this.analytics = analytics;
    }
}
