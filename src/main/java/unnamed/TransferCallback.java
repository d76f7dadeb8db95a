package unnamed;

/** Told of the bytes a FloatInterpolator transfer moves. */
public interface TransferCallback {
}
