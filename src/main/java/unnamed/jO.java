package unnamed;

/** The format of a media track. */
public final class jO {
}
