package unnamed;

/**
 * Four values carried together by a task that needs them later (for example the products,
 * contacts, progress dialog and screen of a "notify buyers" job). Each reader casts the fields to
 * what its own job put there.
 */
public final class ObjectHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Nothing is checked here: a wrong cast fails only when a reader uses the field. In the notify
     * job the values are products, contacts, the progress dialog and the fragment.
     */
    public ObjectHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
