/*
 * Holds a single DrawRect and returns it. Equality compares the rects with AppUtils.equal, and the
 * hash is the rect's own hash, so hashCode needs a non-null rect.
 */
package unnamed;

public final class RectValueProvider implements ValueProvider {
  public final DrawRect rect;

    public RectValueProvider(DrawRect rect) {
        this.rect = rect;
    }

  @Override
  public final DrawRect get() {
    return rect;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RectValueProvider)) {
      return false;
    }
    RectValueProvider otherProvider = (RectValueProvider) o;
    return AppUtils.equal(rect, otherProvider.rect);
  }

  @Override
  public final int hashCode() {
    return rect.hashCode();
  }
}
