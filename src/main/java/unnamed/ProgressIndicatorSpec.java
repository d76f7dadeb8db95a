/*
 * Reads progress indicator attributes into public fields: size, track thickness, direction, show
 * behaviour, gap, indicator colors and track color, with theme-derived fallbacks. The colors come
 * from a single color, an int-array resource or the theme's primary color. The track color falls
 * back to the first indicator color dimmed by the theme's disabled alpha. validate is called
 * separately and checks only the gap.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.eltatro.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

public abstract class ProgressIndicatorSpec {
  public int indicatorColors[] = new int[0];
  public int indicatorSize;
  public int trackColor;
  public int trackThickness;
  public int indicatorTrackGapSize;
  public int indicatorDirection;
  public int showAnimationBehavior;

  public ProgressIndicatorSpec(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    int defaultSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
    int[] attributes = R.styleable.BaseProgressIndicator;
    int[] widgetStyle = new int[0];
    // Checks that the theme suits Material widgets before reading the attributes.
    TypedArray styledAttributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, attributes, defStyle, defStyleRes, widgetStyle);
    this.indicatorSize = MaterialResources.getDimensionPixelSize(context, styledAttributes, 9, defaultSize);
    // Thickness is capped at half the size: a 40 px indicator asked for 30 px gets 20 px.
    this.trackThickness = Math.min(MaterialResources.getDimensionPixelSize(context, styledAttributes, 8, 0), this.indicatorSize / 2);
    this.indicatorDirection = styledAttributes.getInt(5, 0);
    this.showAnimationBehavior = styledAttributes.getInt(1, 0);
    this.indicatorTrackGapSize =
        styledAttributes.getDimensionPixelSize(3, 0);
    if (!styledAttributes.hasValue(2)) {
      this.indicatorColors =
          new int[]{MaterialColors
              .getColor(context, R.attr.colorPrimary, -1)};
    } else if (styledAttributes.peekValue(2).type != 1) {
      this.indicatorColors =
          new int[]{styledAttributes.getColor(2, -1)};
    } else {
      this.indicatorColors =
          context.getResources().getIntArray(styledAttributes.getResourceId(2, -1));
      if (this.indicatorColors.length == 0) {
        throw new IllegalArgumentException(
            "indicatorColors cannot be empty when indicatorColor is not used.");
      }
    }

    if (styledAttributes.hasValue(7)) {
      this.trackColor = styledAttributes.getColor(7, -1);
    } else {
      this.trackColor = this.indicatorColors[0];
      TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
      float disabledAlpha = themeAttributes.getFloat(0, 0.2F);
      themeAttributes.recycle();
      // With the default disabled alpha of 0.2, the track gets alpha 51 out of 255.
      int alpha = (int)(255.0F * disabledAlpha);
      this.trackColor = Assertions.withAlpha(this.trackColor, alpha);
    }

    // Recycled only after the last read, because the array must not be read once it has been
    // recycled.
    styledAttributes.recycle();
  }

  public void validate() {
    if (this.indicatorTrackGapSize < 0) {
      throw new IllegalArgumentException("indicatorTrackGapSize must be >= 0.");
    }
  }
}
