package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Window set-up shared by the screens. */
public final class ScreenSetup {

    private ScreenSetup() {
    }

    /**
     * Keeps the screen's content clear of the status and navigation bars (and of the keyboard):
     * the content root is padded by those insets, over the padding its layout gives it.
     */
    public static void apply(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View root = content.getChildAt(0);
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.requestApplyInsets(root);
    }

    /** The key of one run of the work a spec describes: its id and generation. */
    public static WorkKey keyOf(androidx.work.impl.model.WorkSpec spec) {
        return new WorkKey(spec.id, spec.getGeneration());
    }

    /** A new list: each item of list mapped by fn, in order. */
    public static java.util.List mapAll(java.util.List list, java.util.function.Function fn) {
        java.util.ArrayList out = new java.util.ArrayList(list.size());
        for (Object item : list) out.add(fn.apply(item));
        return out;
    }

    /** Whether the character is whitespace (spaces, tabs, line breaks and the like). */
    public static boolean isBlankChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** A spring spec; bits of defaults pick the default damping (1), stiffness (2) and threshold (4). */
    public static Spacing createSpacing(float dampingRatio, float stiffness, Object threshold, int defaults) {
        return new Spacing((defaults & 1) != 0 ? 1.0f : dampingRatio, (defaults & 2) != 0 ? 1500.0f : stiffness,
                (defaults & 4) != 0 ? null : threshold);
    }

    public static MotionSpec createMotionSpec(float dampingRatio, float stiffness, Object threshold, int defaults) {
        return createSpacing(dampingRatio, stiffness, threshold, defaults);
    }
}
