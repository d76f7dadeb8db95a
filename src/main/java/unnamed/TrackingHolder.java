/*
 * Holds one TrackingData reference, fixed at construction in a final field.
 */
package unnamed;

public final class TrackingHolder {
    public final TrackingData data;

    public TrackingHolder(TrackingData data) {
        this.data = data;
    }
}
