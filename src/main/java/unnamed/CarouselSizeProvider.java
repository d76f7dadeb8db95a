/*
 * Reports a CarouselLayoutManager's layout bounds and paddings to LayoutSizeResolver for one of
 * two modes chosen by kind. Kind 0 uses the full height, the left padding and the width minus the
 * right padding. Any other kind uses the height minus the bottom padding, the top padding as end
 * offset and, in right-to-left layout, the full width as end padding.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSizeProvider extends LayoutSizeResolver {
  public final CarouselLayoutManager manager;
  public final int kind;

  public CarouselSizeProvider(CarouselLayoutManager layoutManager, int carouselAlignment) {
    // Alignment 1 passes 0 as the first superclass argument and every other value passes 1, while
    // kind keeps the raw alignment for the switches below.
    super(carouselAlignment == 1 ? 0 : 1, 1);
    this.kind = carouselAlignment;
    this.manager = layoutManager;
  }

  @Override
  public final int getStartBound() {
    switch (this.kind) {
      case 0:
        return this.manager.getHeight();
      default:
        CarouselLayoutManager carouselLayoutManager = this.manager;
        return carouselLayoutManager.getHeight() - carouselLayoutManager.getPaddingBottom();
    }
  }

  @Override
  public final int getStartPadding() {
    switch (this.kind) {
      case 0:
        return this.manager.getPaddingLeft();
      default:
        return 0;
    }
  }

  @Override
  public final int getEndBound() {
    switch (this.kind) {
      case 0:
        CarouselLayoutManager carouselLayoutManager = this.manager;
        return carouselLayoutManager.getWidth() - carouselLayoutManager.getPaddingRight();
      default:
        return this.manager.getWidth();
    }
  }

  @Override
  public final int getEndPadding() {
    switch (this.kind) {
      case 0:
        return 0;
      default:
        CarouselLayoutManager manager2 = this.manager;
        return manager2.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? manager2.getWidth() : 0;
    }
  }

  @Override
  public final int getEndOffset() {
    switch (this.kind) {
      case 0:
        return 0;
      default:
        return this.manager.getPaddingTop();
    }
  }
}
