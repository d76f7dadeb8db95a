/*
 * Draws a divider line under every visible row except the last one. The line's thickness is the
 * screen density, but never less than 1 px. Each line starts 72 dp in from the list's left padding
 * and ends at its right padding, so it clears the avatar column.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

/** Thin dividers between conversation rows, inset past the avatar. */
public final class ConversationListHelper extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int inset;

    public ConversationListHelper(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(ContextCompat.getColor(context, R.color.color_divider));
        // Math.max keeps the line visible on low-density screens: density 0.75 gives a 1 px stroke
        // instead of 0.75 px.
        paint.setStrokeWidth(Math.max(1f, density));
        // Converts 72 dp to whole pixels, for example 144 px at density 2.0 or 216 px at density
        // 3.0.
        inset = Math.round(72 * density);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Stops before the last attached child so no divider hangs under the final row; with zero
        // or one child nothing is drawn.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            float y = child.getBottom();
            canvas.drawLine(parent.getPaddingLeft() + inset, y, parent.getWidth() - parent.getPaddingRight(), y, paint);
        }
    }
}
