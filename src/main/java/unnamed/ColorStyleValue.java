/*
 * Immutable foreground style holding a solid color as a packed long, with no brush. equals
 * compares through ColorUtils2.isSameColor, while hashCode hashes the raw long.
 */
package unnamed;

public final class ColorStyleValue implements ForegroundStyle {
  public final long value;

  public ColorStyleValue(long value) {
    this.value = value;
    // The value 16 is refused, and the message directs callers to the unspecified style instead;
    // the field is assigned before this check.
    if (value == 16L) throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.".toString());
  }

  @Override
  public final long getValue() {
    return value;
  }

  @Override
  public final float getFloatValue() {
    return ColorUtils2.toFloat(value);
  }

  @Override
  public final Brush getBrush() {
    return null;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ColorStyleValue)) {
      return false;
    } else {
      ColorStyleValue style = (ColorStyleValue) other;
      if (!ColorUtils2.isSameColor(this.value, style.value)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(value);
  }

  @Override
  public final String toString() {
    return "ColorStyle(value=" + ColorUtils2.format(value) + ")";
  }
}
