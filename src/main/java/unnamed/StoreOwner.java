package unnamed;

/** Owner of a ValueStore. */
public interface StoreOwner {
}
