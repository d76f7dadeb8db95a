/*
 * Lays out a FrameLayout whose height is derived from its width. onMeasure replaces the parent's
 * height spec with an exact one whenever the width is bounded and positive, and FrameLayout then
 * measures its children against that height. setHeightRatio changes the ratio at runtime and
 * triggers a new layout.
 */
package com.eltatro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width by a ratio read from XML (app:heightRatio) or set
 * with setHeightRatio().
 */
public class RatioFrameLayout extends FrameLayout {
    /**
     * Stays 1, giving a square view, when the view is built without attributes.
     */
    public float heightRatio = 1f;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.eltatro.R.styleable.RatioFrameLayout);
            // app:heightRatio, defaulting to 1 (square).
            heightRatio = ta.getFloat(com.eltatro.R.styleable.RatioFrameLayout_heightRatio, 1f);
            // The TypedArray must be recycled after reading, and the ratio is already copied into
            // the field.
            ta.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int finalHeightMs = heightMeasureSpec;
        // An UNSPECIFIED or zero width gives nothing to scale, so the parent's height spec passes
        // through unchanged.
        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize > 0) {
            // height = width x ratio
            int h = Math.round(widthSize * heightRatio);
            finalHeightMs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, finalHeightMs);
    }

    public void setHeightRatio(float ratio) {
        // Zero, negative and unchanged ratios are ignored. Only a real change requests a new
        // measure pass.
        if (ratio > 0 && ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }


}
