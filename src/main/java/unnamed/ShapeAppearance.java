/*
 * Holds the drawing properties of a shape layer and records which ones changed. Each setter writes
 * only on a real change and ORs its own bit into changedFlags, so a consumer can tell which
 * properties moved. Size queries are passed through to delegateSize.
 */
package unnamed;

public final class ShapeAppearance implements DimensionSource {
    public float startX;
    public long timestamp;
    public DimensionSource delegateSize;
    public long endTime;
    public boolean pressed;
    public float left;
    public float bottom;
    public LayerInterpolator interpolator;
    public float top;
    public float radiusScale;
    public long duration;
    public float startY;
    /**
     * Bits set by the setters: left 1, top 2, right 4, bottom 8, alpha 1024, timestamp 4096.
     */
    public int changedFlags;
    public float maxAnchor;
    public float right;
    public RippleProvider ripple;
    public float alpha;
    public int strokeColor;
    public long startTime;
    public float minAnchor;
    public LayerOverlay overlay;

    public final void setBottom(float value) {
        // NaN never compares equal, so setting NaN always marks the bit.
        if (bottom != value) {
            changedFlags |= 8;
            bottom = value;
        }
    }

    public final void setTimestamp(long value) {
        // The timestamp is compared through PackedValues.areEqual rather than with !=.
        if (!PackedValues.areEqual(timestamp, value)) {
            changedFlags |= 4096;
            timestamp = value;
        }
    }

    public final void setTop(float value) {
        if (top != value) {
            changedFlags |= 2;
            top = value;
        }
    }

    public final void setAlpha(float value) {
        if (alpha != value) {
            changedFlags |= 1024;
            alpha = value;
        }
    }

    public final void setRight(float value) {
        if (right != value) {
            changedFlags |= 4;
            right = value;
        }
    }

    public final void setLeft(float value) {
        if (left != value) {
            changedFlags |= 1;
            left = value;
        }
    }

    @Override
    public final float getPrimaryValue() {
        // delegateSize must be set before either size getter is called.
        return delegateSize.getPrimaryValue();
    }

    @Override
    public final float getSecondaryValue() {
        return delegateSize.getSecondaryValue();
    }
}
