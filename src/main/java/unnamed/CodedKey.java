package unnamed;

/** A key that carries a numeric code. */
public interface CodedKey {
    int getCode();
}
