package unnamed;

/** A colour-space transfer function on one channel value. */
public interface TransferFunction {
    /**
     * Takes and returns a single channel value.
     */
    double transfer(double d);
}
