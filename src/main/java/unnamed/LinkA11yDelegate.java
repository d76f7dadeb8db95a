package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.eltatro.R;
import com.eltatro.activities.NearbyMapActivity;

/**
 * Text that acts as a link, read as a button with a named action. Kind 6: the nearby map's summary
 * while no location is known ("Allow location").
 */
public final class LinkA11yDelegate extends AccessibilityDelegateCompat {
    public final int kind;
    public final Object owner;

    public LinkA11yDelegate(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Reported as a Button whatever the host view's class, so screen readers announce the text
        // as something to press.
        info.setClassName("android.widget.Button");
        // Only kind 6 adds a named click action; other kinds get the Button class alone.
        if (kind == 6) {
            // Holds only while kind 6 is built with a NearbyMapActivity owner; any other owner
            // throws ClassCastException here.
            NearbyMapActivity activity = (NearbyMapActivity) owner;
            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK, activity.getString(R.string.map_state_location_allow)));
        }
    }
}
