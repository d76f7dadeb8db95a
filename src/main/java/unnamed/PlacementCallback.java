package unnamed;

/** Decides where a measured child goes when its parent is placed. */
public interface PlacementCallback {
    void place(Object placementScope, MeasuredNode measured);
}
