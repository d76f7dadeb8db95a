package unnamed;

/** The suspending block a FloatInterpolator read runs over the bytes it reads. */
public interface CombinedSuspendLambda {
}
