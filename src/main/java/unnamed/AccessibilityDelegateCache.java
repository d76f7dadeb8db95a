/*
 * Routes accessibility calls for a RecyclerView's item views through per-view delegates kept in a
 * weak map, and falls back to inherited handling when a view has none. Every override first looks
 * up its host in that map, or the parent group for child event requests, so registering a delegate
 * for a view redirects all of that view's calls. Node-info setup and actions also consult the
 * helper's RecyclerView: when P() returns false and a layout manager is attached, the layout
 * manager fills item info before the per-view delegate runs. Keys are held weakly by the map.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class AccessibilityDelegateCache extends AccessibilityDelegateCompat {
    /**
     * Supplies the RecyclerView whose P() result and layout manager decide whether item node info
     * and actions go through the layout manager.
     */
    public final RecyclerViewAccessibilityHelper helper;

    /**
     * Maps a host View to its AccessibilityDelegateCompat; every read casts the value, so a value
     * of another type throws ClassCastException at lookup.
     */
    public final WeakHashMap delegates = new WeakHashMap();

    public AccessibilityDelegateCache(RecyclerViewAccessibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (delegateCompat != null) {
            return delegateCompat.dispatchPopulateAccessibilityEvent(host, event);
        }
        // With no delegate registered for host, the call goes to field a rather than to super.
        return this.a.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final NodeProviderCompat getAccessibilityNodeProvider(View host) {
        AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (delegateCompat != null) {
            return delegateCompat.getAccessibilityNodeProvider(host);
        }
        return super.getAccessibilityNodeProvider(host);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (delegateCompat != null) {
            delegateCompat.onInitializeAccessibilityEvent(host, event);
        } else {
            super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        RecyclerViewAccessibilityHelper accessibilityHelper = this.helper;
        // Layout-manager work is skipped when P() returns true or no layout manager is set; both
        // cases end at the fallback below.
        if (!accessibilityHelper.recyclerView.P()) {
            RecyclerView recyclerView = accessibilityHelper.recyclerView;
            if (recyclerView.getLayoutManager() != null) {
                // The layout manager writes item info first, so a per-view delegate sees those
                // values and may overwrite them.
                recyclerView.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(host, info);
                AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
                if (delegateCompat != null) {
                    delegateCompat.onInitializeAccessibilityNodeInfo(host, info);
                    return;
                } else {
                    this.a.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                    return;
                }
            }
        }
        this.a.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (delegateCompat != null) {
            delegateCompat.onPopulateAccessibilityEvent(host, event);
        } else {
            super.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup group, View child, AccessibilityEvent event) {
        // Looked up by the parent group, not the child, because the group is the host of this
        // callback.
        AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(group);
        if (delegateCompat != null) {
            return delegateCompat.onRequestSendAccessibilityEvent(group, child, event);
        }
        return this.a.onRequestSendAccessibilityEvent(group, child, event);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle bundle) {
        RecyclerViewAccessibilityHelper accessibilityHelper = this.helper;
        // Same gate as node-info setup: when P() is true, no per-view delegate is consulted.
        if (accessibilityHelper.recyclerView.P()) {
            return super.performAccessibilityAction(host, action, bundle);
        }
        RecyclerView recyclerView = accessibilityHelper.recyclerView;
        if (recyclerView.getLayoutManager() != null) {
            AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
            if (delegateCompat != null) {
                // A delegate that returns false gets no super fallback; the method then returns
                // false.
                if (delegateCompat.performAccessibilityAction(host, action, bundle)) {
                    return true;
                }
            } else if (super.performAccessibilityAction(host, action, bundle)) {
                return true;
            }
            Qy state = recyclerView.getLayoutManager().b.t;
            // Reached when a layout manager exists but neither the delegate nor super handled the
            // action.
            return false;
        }
        return super.performAccessibilityAction(host, action, bundle);
    }

    @Override
    public final void sendAccessibilityEvent(View host, int eventType) {
        AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (delegateCompat != null) {
            delegateCompat.sendAccessibilityEvent(host, eventType);
        } else {
            super.sendAccessibilityEvent(host, eventType);
        }
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat delegateCompat = (AccessibilityDelegateCompat) this.delegates.get(host);
        if (delegateCompat != null) {
            delegateCompat.sendAccessibilityEventUnchecked(host, event);
        } else {
            super.sendAccessibilityEventUnchecked(host, event);
        }
    }
}
