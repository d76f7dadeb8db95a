/*
 * Layout parameters for children of a coordinator layout: margins and size, plus gravity, anchor,
 * keyline, inset and dodge settings and an optional behavior. The XML constructor reads these from
 * styled attributes. When a behavior class name is given, it resolves that name, builds the
 * behavior by reflection through a per-thread constructor cache and attaches it. setBehavior pairs
 * detach and attach, so a behavior is told when it gains or loses these params.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eltatro.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public CoordinatorBehavior behavior;
    /**
     * Set once a behavior attribute is present or setBehavior runs, even if the resulting behavior
     * is null.
     */
    public boolean hasBehavior = false;
    public boolean insetApplied;
    public int gravity;
    public int anchorGravityFlags;
    public int anchorId;
    public View anchorView;
    public int resolvedAnchorId;
    public int keyline;
    public int insetOffset;
    public View dependencyView;
    public boolean touchBlocked;
    public boolean nestedScrollBlocked;
    public boolean lastChildRectSet;
    public int insetEdge;
    public int dodgeEdge;
    public final Rect tmpRect;

    public CoordinatorLayoutParams() {
        // Both dimensions are WRAP_CONTENT.
        super(-2, -2);
        this.gravity = 0;
        this.anchorGravityFlags = 0;
        this.anchorId = -1;
        this.resolvedAnchorId = -1;
        this.insetEdge = 0;
        this.dodgeEdge = 0;
        this.tmpRect = new Rect();
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams params) {
        // Only the margin and size fields come from params; gravity, anchors, edges and behavior
        // start from the same defaults as the other constructors.
        super((ViewGroup.MarginLayoutParams) params);
        this.gravity = 0;
        this.anchorGravityFlags = 0;
        this.anchorId = -1;
        this.resolvedAnchorId = -1;
        this.insetEdge = 0;
        this.dodgeEdge = 0;
        this.tmpRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams params) {
        super(params);
        this.gravity = 0;
        this.anchorGravityFlags = 0;
        this.anchorId = -1;
        this.resolvedAnchorId = -1;
        this.insetEdge = 0;
        this.dodgeEdge = 0;
        this.tmpRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
        this.gravity = 0;
        this.anchorGravityFlags = 0;
        this.anchorId = -1;
        this.resolvedAnchorId = -1;
        this.insetEdge = 0;
        this.dodgeEdge = 0;
        this.tmpRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 0;
        this.anchorGravityFlags = 0;
        this.anchorId = -1;
        this.resolvedAnchorId = -1;
        this.insetEdge = 0;
        this.dodgeEdge = 0;
        this.tmpRect = new Rect();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorLayout_Layout);
        this.gravity = typedArray.getInteger(0, 0);
        // Missing attributes keep the defaults: 0 for gravity and edges, -1 for both anchor
        // fields.
        this.resolvedAnchorId = typedArray.getResourceId(1, -1);
        this.anchorGravityFlags = typedArray.getInteger(2, 0);
        this.anchorId = typedArray.getInteger(6, -1);
        this.insetEdge = typedArray.getInt(5, 0);
        this.dodgeEdge = typedArray.getInt(4, 0);
        // A declared but empty behavior name still sets hasBehavior, with behavior left null.
        this.hasBehavior = typedArray.hasValue(3);
        if (this.hasBehavior) {
            String behaviorName = typedArray.getString(3);
            String widgetPackage = CoordinatorBehavior.WIDGET_PACKAGE_NAME;
            CoordinatorBehavior parsedBehavior;
            if (TextUtils.isEmpty(behaviorName)) {
                parsedBehavior = null;
            } else {
                // Relative names resolve against the app package, bare names against the widget package
                if (behaviorName.startsWith(".")) {
                    // For example, ".MyBehavior" in package app.pkg becomes "app.pkg.MyBehavior".
                    behaviorName = context.getPackageName() + behaviorName;
                } else if (behaviorName.indexOf(46) < 0) {
                    String packageName = CoordinatorBehavior.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(packageName)) {
                        // With an empty widget package, the bare name is kept unchanged.
                        behaviorName = packageName + "." + behaviorName;
                    }
                }
                try {
                    ThreadLocal constructorCache = CoordinatorBehavior.CONSTRUCTORS;
                    // Each thread gets its own map, created on first use, so threads never share
                    // cached constructors.
                    Map constructors = (Map) constructorCache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorCache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(behaviorName);
                    if (constructor == null) {
                        // Loads the class without running its static initializers and needs a
                        // public constructor matching CONSTRUCTOR_PARAMS; the result is cached
                        // under the resolved name.
                        constructor = Class.forName(behaviorName, false, context.getClassLoader())
                                .getConstructor(CoordinatorBehavior.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        constructors.put(behaviorName, constructor);
                    }
                    // Passes the same context and attribute set, so the behavior can read its own
                    // attributes.
                    parsedBehavior = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // A missing class, a wrong constructor or a throwing constructor all surface
                    // as one RuntimeException that names the resolved class.
                    throw new RuntimeException(StringUtils.append("Could not inflate Behavior subclass ", behaviorName), e);
                }
            }
            this.behavior = parsedBehavior;
        }
        typedArray.recycle();
        CoordinatorBehavior coordinatorBehavior = this.behavior;
        if (coordinatorBehavior != null) {
            // The behavior is attached only after every attribute field has been set.
            coordinatorBehavior.onAttachedToLayoutParams(this);
        }
    }

    public final boolean isBlocking(int type) {
        // Type 0 reports the touch flag, type 1 the nested-scroll flag, and any other type false.
        if (type == 0) {
            return this.touchBlocked;
        }
        if (type != 1) {
            return false;
        }
        return this.nestedScrollBlocked;
    }

    public final void setBehavior(CoordinatorBehavior behavior) {
        // Passing the current behavior again does nothing, so no detach and attach pair fires.
        if (this.behavior != behavior) {
            CoordinatorBehavior coordinatorBehavior = this.behavior;
            if (coordinatorBehavior != null) {
                coordinatorBehavior.onDetachedFromLayoutParams();
            }
            this.behavior = behavior;
            this.hasBehavior = true;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }
}
