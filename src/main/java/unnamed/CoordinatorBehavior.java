package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.Map;

/**
 * Interaction behavior of a coordinator layout's child, attached through its layout params. A
 * subclass named in a layout_behavior attribute needs a (Context, AttributeSet) constructor.
 */
public abstract class CoordinatorBehavior {
    /** Package that bare behavior class names are resolved against. */
    public static final String WIDGET_PACKAGE_NAME;
    /** Parameter types of the constructor a behavior is inflated with. */
    public static final Class[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};
    /** Behavior constructors by class name, cached per thread. */
    public static final ThreadLocal<Map> CONSTRUCTORS = new ThreadLocal<>();

    static {
        // getPackage can return null, so WIDGET_PACKAGE_NAME may be null.
        Package pkg = CoordinatorLayout.class.getPackage();
        WIDGET_PACKAGE_NAME = pkg != null ? pkg.getName() : null;
    }

    /**
     * For behaviors created in code rather than inflated.
     */
    public CoordinatorBehavior() {
    }

    /**
     * Keep this signature in subclasses named in layouts; inflation calls it with
     * CONSTRUCTOR_PARAMS.
     */
    public CoordinatorBehavior(Context context, AttributeSet attrs) {
    }

    /** Called when the behavior is set on layout params. */
    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }

    /** Called when the behavior is taken off its layout params. */
    public void onDetachedFromLayoutParams() {
    }
}
