package unnamed;

/** What an ordered set's map holds for each element: the elements before and after it. */
public final class MapValue {
    /**
     * Both fields are final, so changing a neighbour means storing a new MapValue.
     */
    public final Object previous;
    public final Object next;

    public MapValue(Object previous, Object next) {
        this.previous = previous;
        this.next = next;
    }
}
