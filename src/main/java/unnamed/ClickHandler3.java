/*
 * A single click listener whose kind, fixed at construction, picks where a click goes: a
 * ClickTarget callback, alert dialog buttons, cancelling a sheet on an outside touch, a two-state
 * toggle, a navigation menu item, collapsing a toolbar's expanded item, or editing a track
 * selection view's overrides. target is cast to the type its kind expects, so pairing a kind with
 * the wrong target fails with ClassCastException only when the view is clicked.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.TrackSelectionView;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickHandler3 implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 5 have their own cases, and any other value falls
     * through to the track-selection branch.
     */
    public final int kind;
    public final Object target;

    public ClickHandler3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        switch (this.kind) {
            case 0:
                ((ClickTarget) this.target).onClicked();
                return;
            case 1:
                AlertDialogController dlg = (AlertDialogController) this.target;
                Message msg = null;
                // The stored message of the clicked button is copied with Message.obtain before it
                // is sent, so the stored message itself can be sent again on later clicks. A
                // button with no message sends nothing here.
                if (view == dlg.positiveButton && (message = dlg.positiveMessage) != null) {
                    msg = Message.obtain(message);
                } else if (view == dlg.negativeButton && (message = dlg.negativeMessage) != null) {
                    msg = Message.obtain(message);
                } else if (view == dlg.neutralButton && (message = dlg.neutralMessage) != null) {
                    msg = Message.obtain(message);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Runs whichever view was clicked, after any button message. It posts a message
                // with what 1 and the dialog as obj to the dialog's handler.
                dlg.handler.obtainMessage(1, dlg.dialog).sendToTarget();
                return;
            case 2:
                CategorySheet cs = (CategorySheet) this.target;
                // Only a cancelable sheet that is currently showing reacts; in every other case
                // the click does nothing.
                if (cs.cancelable && cs.isShowing()) {
                    // Reads the theme's windowCloseOnTouchOutside once, with true as the default,
                    // and caches it. The Set flag stops later clicks from querying the theme
                    // again.
                    if (!cs.canceledOnTouchOutsideSet) {
                        TypedArray cloneInContext = cs.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        cs.canceledOnTouchOutside = cloneInContext.getBoolean(0, true);
                        // The TypedArray from obtainStyledAttributes must be recycled once its
                        // value has been read.
                        cloneInContext.recycle();
                        cs.canceledOnTouchOutsideSet = true;
                    }
                    if (cs.canceledOnTouchOutside) {
                        cs.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ToggleController panel = (ToggleController) this.target;
                int state = panel.state;
                // Swaps state 2 and state 1. Any other state value, for example 0, leaves the
                // panel unchanged.
                if (state == 2) {
                    panel.setState(1);
                    return;
                } else if (state == 1) {
                    panel.setState(2);
                    return;
                } else {
                    return;
                }
            case 4:
                // In this case the clicked view is itself the navigation item, while target is the
                // menu layout that owns the menu and presenter.
                NavigationItemView navigationView = (NavigationItemView) view;
                MenuItemEntry it = navigationView.getItemData();
                NavigationMenuLayout menuLayout = (NavigationMenuLayout) this.target;
                // The item is marked checked directly only when performItemAction reports that it
                // did not handle the item.
                if (!menuLayout.menu.performItemAction(it, menuLayout.presenter, 0)) {
                    it.setChecked(true);
                    return;
                }
                return;
            case 5:
                ExpandedMenuPresenter presenter = ((Toolbar) this.target).mExpandedMenuPresenter;
                // With no presenter, or no expanded item, there is nothing to collapse.
                MenuItemEntry item = presenter != null ? presenter.currentExpandedItem : null;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            default:
                TrackSelectionView v = (TrackSelectionView) this.target;
                // The disable view and the default view both clear all overrides; they differ only
                // in the value they give isDisabled.
                if (view == v.disableView) {
                    v.isDisabled = true;
                    v.overrides.clear();
                } else if (view == v.defaultView) {
                    v.isDisabled = false;
                    v.overrides.clear();
                } else {
                    v.isDisabled = false;
                    // Any other view must be a track row tagged with a TrackTag. A null tag throws
                    // NullPointerException here.
                    Object tag = view.getTag();
                    Objects.requireNonNull(tag);
                    TrackTag selection = (TrackTag) tag;
                    TrackGroupEntry group = selection.group;
                    MediaTrackGroup trackGroup = group.mediaTrackGroup;
                    SelectionOverride trackSelectionOverride = (SelectionOverride) v.overrides.get(trackGroup);
                    int trackIndex = selection.trackIndex;
                    // First pick in a group. Without allowMultipleOverrides, the overrides of
                    // other groups are dropped so that only one group holds an override. This
                    // group then gets just the clicked track.
                    if (trackSelectionOverride == null) {
                        if (!v.allowMultipleOverrides && !v.overrides.isEmpty()) {
                            v.overrides.clear();
                        }
                        v.overrides.put(trackGroup, new SelectionOverride(trackGroup, ListFactory.singletonOf(trackIndex)));
                    } else {
                        ArrayList arrayList = new ArrayList(trackSelectionOverride.trackIndices);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        boolean adaptive = v.allowAdaptiveSelections && group.adaptiveSupported;
                        // A checked track can be unchecked only if the group allows adaptive
                        // selection, or if multiple overrides are allowed and there is more than
                        // one group. For example, with a single group and no adaptive support,
                        // clicking a checked track changes nothing.
                        boolean canRemove = adaptive || (v.allowMultipleOverrides && v.trackGroups.size() > 1);
                        if (isChecked && canRemove) {
                            // Removes the track index as a value, not as a list position.
                            arrayList.remove(Integer.valueOf(trackIndex));
                            // Removing the last index drops the group's override entirely instead
                            // of leaving an empty one.
                            if (arrayList.isEmpty()) {
                                v.overrides.remove(trackGroup);
                            } else {
                                v.overrides.put(trackGroup, new SelectionOverride(trackGroup, arrayList));
                            }
                        } else if (!isChecked) {
                            // Clicking an unchecked track extends the list when adaptive and
                            // otherwise replaces it. For example, indices [0] plus a click on
                            // track 2 gives [0, 2] when adaptive, or [2] when not.
                            if (adaptive) {
                                arrayList.add(Integer.valueOf(trackIndex));
                                v.overrides.put(trackGroup, new SelectionOverride(trackGroup, arrayList));
                            } else {
                                v.overrides.put(trackGroup, new SelectionOverride(trackGroup, ListFactory.singletonOf(trackIndex)));
                            }
                        }
                    }
                }
                // Runs after every path of the track branch, so the views' checked states follow
                // the new overrides.
                v.updateViewStates();
                return;
        }
    }
}
