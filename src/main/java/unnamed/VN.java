package unnamed;

/** Which font styles may be synthesized. */
public final class VN {
}
