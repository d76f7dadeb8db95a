package unnamed;

/** Makes the default object of its kind, e.g. the initial value of a slot or a pool entry. */
public interface ObjectFactory {
    /**
     * Nothing here says whether calls return one shared object or new ones.
     */
    Object createDefault();
}
