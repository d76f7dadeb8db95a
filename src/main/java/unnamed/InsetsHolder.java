/*
 * Wraps platform window insets in an implementation object chosen per instance from
 * Build.VERSION.SDK_INT, and exposes the system inset sides, equality, hashing and conversion back
 * to WindowInsets. getInsetsForView builds a holder and, for a view attached to a window, also
 * stores the root insets and root view on that holder's implementation.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsHolder {
    /**
     * Shared consumed-insets instance, picked once in the static initializer: API 30 and above use
     * InsetsImpl30's, anything lower uses InsetsImpl's.
     */
    public static InsetsHolder consumedInsets;
    public final InsetsImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            consumedInsets = InsetsImpl30.consumed;
        } else {
            consumedInsets = InsetsImpl.consumed;
        }
    }

    public InsetsHolder(WindowInsets windowinsets) {
        // The highest matching level wins: 30+, then 29, then 28, and anything below 28 gets the
        // legacy implementation.
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new InsetsImpl30(this, windowinsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new InsetsImpl29(this, windowinsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new InsetsImpl28(this, windowinsets);
        } else {
            impl = new LegacyInsetsImpl(this, windowinsets);
        }
    }

    public InsetsHolder() {
        impl = new InsetsImpl(this);
    }

    /**
     * Reduces each side by the given amount and clamps at zero. For example, (10, 20, 0, 5) minus
     * (15, 5, 0, 0) gives (0, 15, 0, 5). When no side changes, the same instance is returned
     * instead of a new one.
     */
    public static Insets subtractInsets(Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return Insets.of(newLeft, newTop, newRight, newBottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsHolder)) {
            return false;
        }
        // Equality depends only on the implementation objects; Objects.equals also treats two null
        // implementations as equal.
        return Objects.equals(impl, ((InsetsHolder) obj).impl);
    }

    public final int getBottom() {
        return impl.getSystemInsets().bottom;
    }

    public final int getLeft() {
        return impl.getSystemInsets().left;
    }

    public final int getRight() {
        return impl.getSystemInsets().right;
    }

    public final int getTop() {
        return impl.getSystemInsets().top;
    }

    @Override
    public final int hashCode() {
        InsetsImpl insetsImpl = impl;
        // A null implementation hashes to 0, matching equals, which treats two nulls as equal.
        if (insetsImpl == null) {
            return 0;
        }
        return insetsImpl.hashCode();
    }

    public static InsetsHolder getInsetsForView(final View view, WindowInsets windowinsets) {
        // requireNonNull throws for null window insets. A null or detached view is allowed and
        // yields a holder without root insets or root view.
        InsetsHolder rootwindowinsets = new InsetsHolder(Objects.requireNonNull(windowinsets));
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap weakHashMap = ViewCompatCache.animatorMap;
            InsetsHolder rootwindowinsets1 = ViewInsetsReader.getRootInsets(view);
            InsetsImpl insetsImpl = rootwindowinsets.impl;
            insetsImpl.setRootInsets(rootwindowinsets1);
            insetsImpl.setRootView(view.getRootView());
        }
        return rootwindowinsets;
    }

    public final WindowInsets toWindowInsets() {
        InsetsImpl insetsImpl = impl;
        // Only PlatformInsetsImpl carries platform WindowInsets; every other implementation yields
        // null.
        if (insetsImpl instanceof PlatformInsetsImpl) {
            return ((PlatformInsetsImpl) insetsImpl).platformInsets;
        }
        return null;
    }
}
