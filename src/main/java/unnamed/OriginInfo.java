package unnamed;

/** Where a logged event comes from. */
public abstract class OriginInfo {
}
