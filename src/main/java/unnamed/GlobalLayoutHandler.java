/*
 * A global-layout listener whose kind chooses one of four popup targets to keep in step with
 * layout passes. Kind 0 shows a spinner's popup once and then unregisters itself. Kind 1 shows or
 * dismisses a dropdown depending on whether its spinner is attached and visible. Kinds 2 and 3
 * show a non-modal menu or list popup again while its anchor is shown, and dismiss it otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class GlobalLayoutHandler
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onGlobalLayout() {
        Object object = this.target;
        switch (this.kind) {
            case 0: {
                SpinnerView spinnerView = (SpinnerView)object;
                // Shows the popup only if it is not already showing, passing the spinner's text
                // direction and alignment.
                if (!spinnerView.getInternalPopup().isShowing()) {
                    int n = SpinnerOffsets.getTextDirection(spinnerView);
                    int n2 = SpinnerOffsets.getTextAlignment(spinnerView);
                    spinnerView.popup.showPopup(n, n2);
                }
                ViewTreeObserver viewTreeObserver = spinnerView.getViewTreeObserver();
                // The listener removes itself after its first pass, so the popup is not shown
                // again on every later layout. The observer may be null, which is why it is
                // checked first.
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            case 1: {
                DropdownPopup dropdownPopup = (DropdownPopup)object;
                View view = dropdownPopup.spinner;
                dropdownPopup.getClass();
                WeakHashMap weakHashMap = ViewCompatCache.animatorMap;
                // The dropdown stays up only if the spinner is attached to a window and has a
                // visible on-screen rectangle, which is written into visibleRect. Otherwise the
                // dropdown is dismissed.
                if (view.isAttachedToWindow() && view.getGlobalVisibleRect(dropdownPopup.visibleRect)) {
                    dropdownPopup.computeContentWidth();
                    dropdownPopup.show();
                } else {
                    dropdownPopup.dismiss();
                }
                return;
            }
            case 2: {
                MenuPopup menuPopup = (MenuPopup)object;
                if (menuPopup.isShowing()) {
                    ArrayList arrayList = menuPopup.showingMenus;
                    // Acts only when at least one menu is showing and the first one's window is
                    // non-modal. Every showing menu window is then shown again if the anchor is
                    // still on screen, and the whole popup is dismissed if it is not.
                    if (arrayList.size() > 0 && !((MenuEntry)arrayList.get(0)).window.isModal()) {
                        View view = menuPopup.anchorView;
                        if (view != null && view.isShown()) {
                            for (MenuEntry menuEntry : (ArrayList<MenuEntry>)arrayList) {
                                menuEntry.window.show();
                            }
                        } else {
                            menuPopup.dismiss();
                        }
                    }
                }
                return;
            }
            default: {
                ListPopupHelper listPopupHelper = (ListPopupHelper)object;
                // Applies the same rule to a single list popup: show it again while the anchor is
                // shown, and dismiss it otherwise.
                if (listPopupHelper.isShowing() && !listPopupHelper.popup.isModal()) {
                    View view = listPopupHelper.anchorView;
                    if (view != null && view.isShown()) {
                        listPopupHelper.popup.show();
                    } else {
                        listPopupHelper.dismiss();
                    }
                }
                return;
            }
        }
    }

    public GlobalLayoutHandler(int n, Object object) {
        this.kind = n;
        this.target = object;
    }
}
