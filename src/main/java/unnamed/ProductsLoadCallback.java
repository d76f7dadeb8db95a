package unnamed;

/** Told when ProductCache has finished loading the seller's own products, and whether it worked. */
public interface ProductsLoadCallback {
    /**
     * ok is false on an HTTP error, a null body or a transport failure.
     */
    void onResult(boolean ok);
}
