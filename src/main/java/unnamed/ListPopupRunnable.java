/*
 * Runs one of two deferred actions on a ListPopup, chosen by kind: 0 hides the list selection, and
 * any other value shows the popup again. Both actions do nothing while the popup has no list view.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ListPopupRunnable implements Runnable {
	public final int kind;
	public final ListPopup owner;

	public ListPopupRunnable(final ListPopup owner, final int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		final ListPopup owner = this.owner;
		switch (this.kind) {
			case 0:
				// Hides the list selection and relayouts the list
				final DropDownListView listView = owner.listView;
				if (listView != null) {
					listView.setListSelectionHidden(true);
					listView.requestLayout();
				}
				break;
			default:
				// Re-shows the popup when the list holds more items than it shows
				final DropDownListView listView2 = owner.listView;
				if (listView2 != null) {
					final WeakHashMap cache = ViewCompatCache.cache;
					// The popup is shown again only when the list is attached, some items are
					// off-screen, and no more than maxVisibleItems rows are laid out; mode 2 is
					// PopupWindow.INPUT_METHOD_NOT_NEEDED.
					if (listView2.isAttachedToWindow()
							&& owner.listView.getCount() > owner.listView.getChildCount()
							&& owner.listView.getChildCount() <= owner.maxVisibleItems) {
						owner.popupWindow.setInputMethodMode(2);
						owner.show();
					}
				}
				break;
		}
	}
}
