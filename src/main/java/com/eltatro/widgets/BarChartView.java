/*
 * Draws a vertical bar chart from the public values list, with labels read from the matching index
 * of the public labels list. Each value gets an equal-width slot across the view. A rounded track
 * fills the slot's full bar height. A rounded bar, scaled against the largest value, rises from
 * the bottom of that track, and the label is centred in a strip below it. Colours and text size
 * are set once in the constructor, so onDraw only measures and draws.
 */
package com.eltatro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltatro.R;

import java.util.ArrayList;


public class BarChartView extends View {
    /**
     * onDraw calls labels.get(i) for every index of values, so this list needs at least as many
     * entries as values.
     */
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<Double> values = new ArrayList<>();
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.terracotta));
        labelPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_secondary));
        // Text size is 10 dp in pixels, for example 30 px at density 3. onDraw reuses this size to
        // reserve the label strip.
        labelPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        trackPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.chip_bg));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.isEmpty()) return;

        float w = getWidth();
        float h = getHeight();
        float density = getResources().getDisplayMetrics().density;

        // الحد الأقصى للارتفاع المتاح للأعمدة (الطول الكلي مطروحاً منه مساحة حقول النص)
        float labelSpace = 12f + labelPaint.getTextSize();
        // Tracks and bars end at availableH, and the labels sit below it. Example: h = 200 with a
        // 30 px text size gives labelSpace 42 and availableH 158.
        float availableH = h - labelSpace;
        // A view shorter than the label strip, or with no width, draws nothing.
        if (availableH <= 0 || w <= 0) return;

        // القيمة الأكبر
        double max = 0;
        // max starts at 0, so a list with no positive value leaves max at 0 and every bar flat.
        for (double v : values) {
            max = Math.max(max, v);
        }

        int count = values.size();
        // Example: w = 400 with 4 values gives segmentW 100 and barW 50, so each bar takes the
        // middle half of its slot.
        float segmentW = w / count;
        float barW = segmentW * 0.5f;
        float radius = 4f * density;

        for (int i = 0; i < count; i++) {
            double val = values.get(i);
            // Example: with segmentW 100, bar i = 2 is centred at 250.
            float xCenter = (i * segmentW) + (segmentW / 2f);
            // Height is linear in val / max, keeping 8 dp of headroom under the track top.
            // Example: availableH 158 at density 1, val 5, max 10 gives 0.5 × 150 = 75.
            float barH = max > 0 ? (float) (val / max) * (availableH - 8f * density) : 0;

            // رسم المسار (Track)
            RectF trackRect = new RectF(xCenter - barW / 2f, radius, xCenter + barW / 2f, availableH);
            // The track runs from y = radius down to availableH, so the full-height track shows
            // behind a shorter bar.
            canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

            // رسم العمود الفعلي
            if (barH > 0) {
                // The bar shares the track's bottom edge and rises barH pixels from it.
                RectF barRect = new RectF(xCenter - barW / 2f, availableH - barH, xCenter + barW / 2f, availableH);
                canvas.drawRoundRect(barRect, radius, radius, barPaint);
            }

            // رسم العنوان
            canvas.drawText(labels.get(i), xCenter, h - 2f, labelPaint);
        }
    }

}
