/*
 * Routes clicks from many screens through one listener class. Each instance captures a kind, a
 * target and a payload, and onClick casts both objects to the types that kind expects before
 * acting. The branches run pending callbacks, reset or change filters, edit the chat input, report
 * adapter positions and build the blocked-contacts, delete-account and logout flows. Several
 * adapter-backed kinds look up their listener on the adapter at click time and do nothing when it
 * is null or when the row has no bound position.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

// Shared click listener; the action is chosen by type, target and payload depend on it.
public final class ClickHandler4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; a kind without a branch throws IllegalStateException; target and payload must
     * match the types that branch casts to.
     */
    public final int type;
    /**
     * This is the object the branch acts on, such as an activity, a fragment, an adapter, a
     * dialog, a check box or a one-element flag array.
     */
    public final Object target;
    /**
     * This is the per-click data for the branch, such as the chosen item, a holder, a callback, a
     * context or a dialog to dismiss.
     */
    public final Object payload;

    /**
     * The arguments come in the order target, kind, payload, which differs from the field order,
     * so callers must not swap the first two.
     */
    public ClickHandler4(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object arg = this.target;
        switch (this.type) {
            case 0:
                LocationHelper locationHelper = (LocationHelper) arg;
                // The location is stored on the helper before its pending Runnable runs, so the
                // callback can read the clicked location from the helper.
                locationHelper.location = (android.location.Location) payload;
                ((Runnable) locationHelper.pending).run();
                return;
            case 2:
                ((CategoryPicker) arg).showSubcategories((CategoryGroup) payload);
                return;
            case 3:
                ((CategoryPicker) arg).selectAndDismiss((String) payload, null);
                return;
            case 4:
                CategoryProductsActivity categoryActivity = (CategoryProductsActivity) arg;
                // Sort, both price bounds, the minimum rating and both filter maps are reset
                // before the chips are rebuilt, so no chip shows a filter that was just removed.
                categoryActivity.sortMode = CategoryProductsActivity.SORT_DEFAULT;
                categoryActivity.minPrice = -1.0f;
                categoryActivity.maxPrice = -1.0f;
                categoryActivity.minRating = 0.0f;
                categoryActivity.attributeFilters.clear();
                categoryActivity.rangeFilters.clear();
                categoryActivity.buildAttributeChips();
                // Reloads only when the default sort differs from the current one; otherwise the
                // cleared filters are reapplied to the list already loaded.
                if (!CategoryProductsActivity.sortKeyFor(categoryActivity.sortMode).equals(categoryActivity.sortKey)) {
                    categoryActivity.sortKey = CategoryProductsActivity.sortKeyFor(categoryActivity.sortMode);
                    categoryActivity.resetLoader();
                } else {
                    categoryActivity.applyFilters();
                }
                ((AppDialog) payload).dismiss();
                return;
            case 5:
                ChatActivity chatActivity = (ChatActivity) arg;
                // While attachments are being sent the pending list is left untouched, so tapping
                // a remove button during a send does nothing.
                if (!chatActivity.isSendingAttachments) {
                    chatActivity.pendingAttachments.remove((Attachment) payload);
                    chatActivity.renderAttachments();
                    return;
                }
                return;
            case 6:
                // A contact row's delete button: the adapter's host removes the contact.
                LocationHelper helper = ((ContactListAdapter) arg).listener;
                // When the adapter has no listener the tap is ignored.
                if (helper != null) {
                    helper.onContactSelected((ContactItem) payload);
                    return;
                }
                return;
            case 8:
                // A conversation row: ItemClickListener kind 8 opens its chat.
                new ItemClickListener(arg, 8, (Conversation) payload).onClick(view);
                return;
            case 9:
                // When the picker has no delegate the emoji is dropped.
                PermissionCallback callback = (PermissionCallback) ((EmojiPickerAdapter) arg).delegate;
                if (callback != null) {
                    ChatActivity chat = callback.activity;
                    // Selection bounds can be negative when the field has no selection, so both
                    // are clamped to 0 and put in order before the replace. A selection made
                    // backwards still works, for example bounds 7 and 3 replace characters 3 to 7,
                    // and equal bounds insert the emoji at the cursor.
                    int start = Math.max(chat.messageInput.getSelectionStart(), 0);
                    int end = Math.max(chat.messageInput.getSelectionEnd(), 0);
                    chat.messageInput.getText().replace(Math.min(start, end), Math.max(start, end), (String) payload);
                    return;
                }
                return;
            case 11:
                ListingsAdapter listingsAdapter = (ListingsAdapter) arg;
                // A position of -1 skips the callback, so a holder that is not bound to a row
                // reports nothing.
                int boundPosition = ((BaseViewHolder) payload).getBoundPosition();
                if (boundPosition != -1) {
                    ((ItemActionListener) listingsAdapter.extra).onItemSelected(boundPosition);
                    return;
                }
                return;
            case 12:
                SelectableItemAdapter selectableAdapter = (SelectableItemAdapter) arg;
                // This follows the same rule as kind 11, except that the listener is read from the
                // adapter's source field.
                int selectedPosition = ((BaseViewHolder) payload).getBoundPosition();
                if (selectedPosition != -1) {
                    ((ItemActionListener) selectableAdapter.source).onItemSelected(selectedPosition);
                    return;
                }
                return;
            // The sheet is dismissed before the payload action runs.
            case 13:
                ((CategorySheet) arg).dismiss();
                ((Runnable) payload).run();
                return;
            case 14:
                MyProductsFragment productsFragment = (MyProductsFragment) arg;
                // After the category changes, the chips and the filtered list are rebuilt, and the
                // list then returns to the top so the first match is visible.
                productsFragment.selectedCategory = (String) payload;
                productsFragment.rebuildFilterChips();
                productsFragment.applyFilters();
                productsFragment.recyclerView.scrollToPosition(0);
                return;
            case 15:
                String category = (String) payload;
                NearbyMapActivity activity = (NearbyMapActivity) arg;
                int[] distanceOptions = NearbyMapActivity.DISTANCE_OPTIONS_KM;
                activity.setCategory(category);
                return;
            // The shared flag becomes true only when the clicked view is the unread-notifications
            // chip, and every other id sets it false before the refresh Runnable runs.
            case 16:
                ((boolean[]) arg)[0] = view.getId() == R.id.chipFilterUnreadNotifications;
                ((Runnable) payload).run();
                return;
            case 17:
                CheckBox checkBox = (CheckBox) arg;
                NotificationAdapter adapter = (NotificationAdapter) payload;
                // When checked, the selection is rebuilt from every entry whose section is null,
                // using its item's id; when unchecked, the selection is emptied. Both paths then
                // refresh the rows and the selection state.
                if (checkBox.isChecked()) {
                    // Clearing first keeps ids of entries that are no longer listed out of the new
                    // selection.
                    adapter.selectedIds.clear();
                    Iterator it = ((ArrayList) adapter.items).iterator();
                    while (it.hasNext()) {
                        NotificationEntry entry = (NotificationEntry) it.next();
                        if (entry.section == null) {
                            adapter.selectedIds.add(entry.item.getId());
                        }
                    }
                    adapter.refreshItems();
                    adapter.updateSelection();
                    return;
                }
                adapter.selectedIds.clear();
                adapter.refreshItems();
                adapter.updateSelection();
                return;
            case 18:
                // The payload runs before the chips and filters are rebuilt, so they reflect
                // whatever it changed.
                OffersFragment offersFragment = (OffersFragment) arg;
                ((Runnable) payload).run();
                offersFragment.buildCategoryChips();
                offersFragment.applyFilters();
                offersFragment.recyclerView.scrollToPosition(0);
                return;
            case 19:
                OrderSelectListener orderListener = (OrderSelectListener) ((ProductAdapter2) arg).listener;
                // When the adapter has no listener the order tap is ignored.
                if (orderListener != null) {
                    orderListener.onOrderSelected((Order) payload);
                    return;
                }
                return;
            case 20:
                ProductClickHandler handler = (ProductClickHandler) ((ListingsAdapter) arg).extra;
                if (handler != null) {
                    HomeFragment homeFragment = handler.fragment;
                    // The current search query is saved before the screen moves to the seller's
                    // products, and the seller id goes in as the seller_id extra.
                    homeFragment.saveRecentSearchQuery();
                    Intent sellerIntent = new Intent(homeFragment.requireContext(), SellerProductsActivity.class);
                    sellerIntent.putExtra("seller_id", ((OwnerResult) payload).sellerId);
                    homeFragment.startActivity(sellerIntent);
                    return;
                }
                return;
            case 21:
                ListingsAdapter imagesAdapter = (ListingsAdapter) arg;
                // The position comes from the holder at click time rather than being captured at
                // bind time.
                int imagePosition = ((MediaPageHolder) payload).getBindingAdapterPosition();
                int noSelection = ProductDetailsActivity.NO_SELECTION;
                ((ProductDetailsActivity) imagesAdapter.extra).selectImage(imagePosition);
                return;
            case 22:
                ProductFormController formController = (ProductFormController) arg;
                // The specs text is cleared and the block hidden, and specsHidden records that the
                // block was removed from the form.
                formController.specsEdit.setText("");
                formController.specsHidden = true;
                formController.specsBlock.setVisibility(View.GONE);
                UiUtils.showToast((Context) payload, R.string.form_specs_deleted, 0);
                return;
            case 23:
                ((Dialog) arg).dismiss();
                ((Runnable) payload).run();
                return;
            case 24:
                ProfileFragment profileFragment = (ProfileFragment) arg;
                // The layout is inflated without a parent, and the dialog then takes it as its
                // content view.
                View dialogView = profileFragment.getLayoutInflater().inflate(R.layout.dialog_blocked_contacts, null);
                LinearLayout containerLayout = (LinearLayout) dialogView.findViewById(R.id.llBlockedContactsContainer);
                TextView emptyTextView = (TextView) dialogView.findViewById(R.id.tvBlockedContactsEmpty);
                Button closeButton = (Button) dialogView.findViewById(R.id.btnCloseBlockedContacts);
                DialogBuilder builder = new DialogBuilder(profileFragment.requireActivity()).setView(dialogView);
                AppDialog dialog = builder.create();
                closeButton.setOnClickListener(new DismissClickListener2(dialog, 10));
                // The dismiss handler is attached only when a payload is given, and it is cast to
                // CategoryFilterAction, so a non-null payload here must be of that type.
                Runnable onDismiss = (Runnable) payload;
                if (onDismiss != null) {
                    dialog.setOnDismissListener(new DialogDismissHandler(profileFragment, 2, (CategoryFilterAction) onDismiss));
                }
                // The blocked users are rendered into the container before the dialog is shown,
                // and the empty-state view is passed along for the case with no rows.
                profileFragment.renderBlockedUsers(containerLayout, emptyTextView);
                DialogHelper.applyStyle(dialog);
                dialog.show();
                return;
            case 25:
                // The sheet that offered this action is dismissed before the confirmation dialog
                // opens.
                BaseFragment accountFragment = (ProfileFragment) arg;
                ((CategorySheet) payload).dismiss();
                View deleteDialogView = accountFragment.getLayoutInflater().inflate(R.layout.dialog_delete_account, null);
                TextInputLayout passwordLayout = (TextInputLayout) deleteDialogView.findViewById(R.id.tilDeleteAccountPassword);
                EditText passwordEditText = (EditText) deleteDialogView.findViewById(R.id.etDeleteAccountPassword);
                Button cancelButton = (Button) deleteDialogView.findViewById(R.id.btnCancelDeleteAccount);
                Button confirmButton = (Button) deleteDialogView.findViewById(R.id.btnConfirmDeleteAccount);
                DialogBuilder builder2 = new DialogBuilder(accountFragment.requireActivity()).setView(deleteDialogView);
                // The dialog can be cancelled with back or with a tap outside, as well as with the
                // cancel button.
                builder2.params.cancelable = true;
                AppDialog create = builder2.create();
                create.setCanceledOnTouchOutside(true);
                // Confirming is handled by DialogClickListener2 kind 1, which receives the
                // password field, its layout, both buttons and the dialog.
                confirmButton.setOnClickListener(new DialogClickListener2(accountFragment, passwordEditText, passwordLayout, confirmButton, cancelButton, create, 1));
                cancelButton.setOnClickListener(new DismissClickListener2(create, 11));
                DialogHelper.applyStyle(create);
                create.show();
                return;
            case 26:
                BaseFragment logoutFragment = (ProfileFragment) arg;
                ((AppDialog) payload).dismiss();
                // Logout runs after the confirmation dialog has been dismissed; a toast confirms
                // it and the auth screen is then started.
                DataManager.getInstance().logout();
                Toast.makeText(logoutFragment.requireContext(), logoutFragment.getString(R.string.msg_logged_out), 0).show();
                Intent authIntent = new Intent(logoutFragment.requireContext(), AuthActivity.class);
                authIntent.setFlags(268468224);
                logoutFragment.startActivity(authIntent);
                return;
            default:
                // Kinds without a branch (the first commit's 1, 7, 10 and 27 and the period
                // option served types that no screen builds any more).
                throw new IllegalStateException("ClickHandler4: unknown type " + type);
        }
    }
}
