/*
 * Routes clicks from many unrelated widgets through one listener: the constructor's kind picks a
 * branch of the switch in onClick, and that branch casts target to the type it needs. A kind must
 * always be created with a target of the matching type, or the cast throws ClassCastException on
 * the first click. Branches range from bulk contact selection, text-field and password toggles and
 * closing screens, to returning a picked location, media-player track and settings menus, and
 * opening an order's product from cache or network. The only state held here is the two final
 * fields; all other state lives in the targets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.eltatro.R;
import com.eltatro.activities.ConversationsActivity;
import com.eltatro.activities.LocationPickerActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.activities.SellerOrdersActivity;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.models.Contact;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch; any value not matched by cases 0 to 22 falls to the default
     * branch, which finishes a SellerProductsActivity.
     */
    public final int kind;
    /**
     * Its runtime type must match what the kind's branch casts it to, such as a ContactAdapter for
     * kind 0 or an Order for kind 10.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ContactAdapter adapter = (ContactAdapter) obj;
                int i = 0;
                // Inverts the bulk state: when allSelected reports true this pass removes numbers,
                // and otherwise it adds them.
                boolean selectAll = !adapter.allSelected();
                ArrayList listHolder = adapter.visibleContacts;
                Iterator it = listHolder.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    // The same selected set is read on every pass; it holds normalized numbers, so
                    // contacts that share a number collapse into one entry.
                    HashSet hashSet = adapter.selected;
                    if (hasNext) {
                        Contact contact = (Contact) it.next();
                        // Locked contacts are skipped in both directions, so select-all never adds
                        // them and clear-all never removes them.
                        if (!adapter.isLocked(contact)) {
                            if (selectAll) {
                                hashSet.add(ContactAdapter.normalizeNumber(contact.getMobile()));
                            } else {
                                hashSet.remove(ContactAdapter.normalizeNumber(contact.getMobile()));
                            }
                        }
                    } else {
                        // Once the iterator is exhausted, every visible row from index 0 is
                        // rebound so its checkbox shows the new state.
                        int size = listHolder.size();
                        adapter.notifyItemRangeChanged(i, size, null);
                        // The refresh callback is optional; when it is null, only the row
                        // rebinding happens.
                        if (adapter.refreshTrigger != null) {
                            hashSet.size();
                            adapter.refreshTrigger.run();
                            return;
                        }
                        return;
                    }
                }
            case 1:
                ClearTextDelegate clearTextDelegate = (ClearTextDelegate) obj;
                EditText editText = clearTextDelegate.editText;
                // With no bound field nothing happens; otherwise the text is emptied first so that
                // refreshClearIcon sees the empty content.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.refreshClearIcon();
                    return;
                }
                return;
            case 2:
                int i2 = ConversationsActivity.DEFAULT_VALUE;
                ((ConversationsActivity) obj).finish();
                return;
            case 3:
                ((ActionTarget) obj).performAction();
                return;
            case 4:
                // The photo viewer's tap shows or hides its controls (ImageLoader's ControlsToggle).
                ((Runnable) ((ListingsAdapter) obj).extra).run();
                return;
            case 5:
                ((FormController) obj).confirmExit();
                return;
            case 6:
                LocationPickerActivity locationPickerActivity = (LocationPickerActivity) obj;
                // Both coordinates must be set; if either is null a message is shown and the
                // screen stays open with no result.
                if (locationPickerActivity.selectedLatitude == null || locationPickerActivity.selectedLongitude == null) {
                    AppUtils.showToast(locationPickerActivity, R.string.msg_pick_location_first, 0);
                    return;
                }
                String address = locationPickerActivity.addressView.getText().toString();
                // When the address text is itself a coordinate string, an empty address is
                // returned so the caller does not store coordinates as an address.
                if (AddressUtils.isCoordinate(address)) {
                    address = "";
                }
                Intent intent = new Intent();
                intent.putExtra("resultLat", locationPickerActivity.selectedLatitude);
                intent.putExtra("resultLng", locationPickerActivity.selectedLongitude);
                intent.putExtra("resultAddress", address);
                // The result is set before finish so the caller receives it, under the extra keys
                // resultLat, resultLng and resultAddress with result code -1.
                locationPickerActivity.setResult(-1, intent);
                locationPickerActivity.finish();
                return;
            case 7:
                DatePickerDialogFragment picker = (DatePickerDialogFragment) obj;
                // The confirm button's enabled state is taken from whether the current selection
                // is complete, before the mode switch.
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete());
                picker.modeToggleButton.toggle();
                // Flips the input mode: 1 becomes 0 and any other value becomes 1, so 0 goes to 1
                // and 2 goes to 1.
                int i3 = 1;
                if (picker.inputMode == 1) {
                    i3 = 0;
                }
                picker.inputMode = i3;
                picker.updateToggleDescription(picker.modeToggleButton);
                picker.showPickerForMode();
                return;
            case 8:
                NotificationAdapter notificationAdapter = (NotificationAdapter) obj;
                // When expanded, collapse handles the whole change; otherwise the flag is set
                // before refreshItems so the refresh sees the expanded state.
                if (notificationAdapter.expanded) {
                    notificationAdapter.collapse();
                    return;
                } else {
                    notificationAdapter.expanded = true;
                    notificationAdapter.refreshItems();
                    notificationAdapter.onExpanded();
                    return;
                }
            case 9: {
                // The Offer Zone's sort button: sort modes 1 discount, 2 saving, 3 price low,
                // 4 nearest (only with a known location), 5 newest; item ids are the modes.
                OffersFragment offersFragment = (OffersFragment) obj;
                // The popup is anchored to the clicked sort button.
                PopupMenu popupMenu = new PopupMenu(offersFragment.requireContext(), view);
                int[] options = StringUtils.intValues(5);
                for (int i4 = 0; i4 < options.length; i4++) {
                    // Option 4 is added only when a summary exists and reports a location; the
                    // loop index is the menu order, so items keep the array's order.
                    if (options[i4] != 4 || (offersFragment.offerSummary != null && offersFragment.offerSummary.hasLocation)) {
                        popupMenu.getMenu().add(0, options[i4], i4, OffersFragment.sortLabelRes(options[i4]));
                    }
                }
                // The chosen item id becomes the sort mode, the label is updated when the button
                // exists, and filters are applied again; returning true consumes the click.
                popupMenu.setOnMenuItemClickListener(item -> {
                    offersFragment.sortMode = item.getItemId();
                    if (offersFragment.sortButton != null) {
                        offersFragment.sortButton.setText(OffersFragment.sortLabelRes(offersFragment.sortMode));
                    }
                    offersFragment.applyFilters();
                    return true;
                });
                popupMenu.show();
                return;
            }
            case 10:
                Context context = view.getContext();
                // A wrapper that is not itself an Activity is unwrapped once, so a view inside a
                // themed context still finds its Activity; only one level is unwrapped.
                if ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    String productId = ((Order) obj).getProductId();
                    // A null or empty product id opens nothing.
                    if (activity != null && productId != null && !productId.isEmpty()) {
                        DataManager dataManager = DataManager.getInstance();
                        ProductOpener opener = new ProductOpener(1, activity);
                        // The local cache is checked first; only on a miss is the product
                        // requested from the server.
                        Product productById = dataManager.getProductById(productId);
                        if (productById != null) {
                            opener.accept(productById);
                            return;
                        }
                        EltatroRepository repository = EltatroRepository.getInstance();
                        ProductLookup response = new ProductLookup(dataManager, opener, productId, 0);
                        // The request is enqueued, so the product opens later in the callback
                        // through ProductLookup, which is given the cache, the opener and the id.
                        repository.api.getProduct(productId).enqueue(new ProductRequestCallback(repository, response));
                        return;
                    }
                    return;
                }
                // When no Activity is found, the product is opened through an opener built on the
                // application context instead.
                String productId2 = ((Order) obj).getProductId();
                Context applicationContext = view.getContext().getApplicationContext();
                DataManager dataManager2 = DataManager.getInstance();
                ProductOpener fallbackOpener = new ProductOpener(applicationContext, 0);
                Product productById2 = dataManager2.getProductById(productId2);
                if (productById2 != null) {
                    fallbackOpener.accept(productById2);
                    return;
                }
                EltatroRepository repository2 = EltatroRepository.getInstance();
                ProductLookup response2 = new ProductLookup(dataManager2, fallbackOpener, productId2, 0);
                repository2.api.getProduct(productId2).enqueue(new ProductRequestCallback(repository2, response2));
                return;
            case 11:
                int i5 = OrdersActivity.DEFAULT_TAB;
                ((OrdersActivity) obj).finish();
                return;
            case 12:
                PasswordToggleDelegate passwordToggle = (PasswordToggleDelegate) obj;
                EditText editText2 = passwordToggle.editText;
                if (editText2 != null) {
                    // The cursor position is saved because swapping the transformation method can
                    // move it; it is restored afterwards.
                    int selectionEnd = editText2.getSelectionEnd();
                    EditText editText3 = passwordToggle.editText;
                    // A masked field is unmasked by clearing the method; any other state,
                    // including no method, becomes masked.
                    if (editText3 == null || !(editText3.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggle.editText.setTransformationMethod(null);
                    }
                    // A negative selection end means there is no cursor, so nothing is restored.
                    if (selectionEnd >= 0) {
                        passwordToggle.editText.setSelection(selectionEnd);
                    }
                    passwordToggle.refreshToggleState();
                    return;
                }
                return;
            case 13:
                UiHandler uiHandler = (UiHandler) obj;
                uiHandler.setExpanded(!uiHandler.expanded);
                return;
            case 14:
                UiHandler uiHandler2 = ((TrackOptionsAdapter) obj).controller;
                Player player = uiHandler2.player;
                // The change is applied only when a player exists and reports command 29 as
                // available; otherwise the click does nothing.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionParameters params = uiHandler2.player.getTrackSelectionParameters();
                    Player player2 = uiHandler2.player;
                    TrackSelectionParameters defaultParams = params;
                    defaultParams.getClass();
                    TrackSelectionParameters.Builder builder = defaultParams.buildUpon();
                    // Clears the overrides of track type 1 and enables that type again, which
                    // leaves the choice to the player's default selection.
                    builder.clearOverridesOfType(1);
                    builder.setTrackTypeDisabled(1, false);
                    player2.setTrackSelectionParameters(builder.build());
                    String string = uiHandler2.getResources().getString(R.string.exo_track_selection_auto);
                    ((String[]) uiHandler2.settingsAdapter.subtexts)[1] = string;
                    uiHandler2.settingsWindow.dismiss();
                    return;
                }
                return;
            case 15:
                SettingsViewHolder viewHolder = (SettingsViewHolder) obj;
                int position = viewHolder.getPositionInAdapter();
                UiHandler uiHandler3 = viewHolder.controller;
                View view2 = uiHandler3.anchorView;
                // Row 0 opens the speed submenu, row 1 the audio submenu, and any other row closes
                // the settings window; getClass throws NullPointerException if there is no anchor
                // view.
                if (position == 0) {
                    view2.getClass();
                    uiHandler3.showSubmenu(uiHandler3.speedAdapter, view2);
                    return;
                } else if (position == 1) {
                    view2.getClass();
                    uiHandler3.showSubmenu(uiHandler3.audioAdapter, view2);
                    return;
                } else {
                    uiHandler3.settingsWindow.dismiss();
                    return;
                }
            case 16:
                UiHandler uiHandler4 = ((TrackOptionsAdapter) obj).controller;
                Player player3 = uiHandler4.player;
                // Same guard as kind 14; this clears the type-3 overrides and language, role and
                // ignored-flag preferences, and it does not update any subtext.
                if (player3 != null && player3.isCommandAvailable(29)) {
                    TrackSelectionParameters params2 = uiHandler4.player.getTrackSelectionParameters();
                    Player player4 = uiHandler4.player;
                    TrackSelectionParameters defaultParams2 = params2;
                    defaultParams2.getClass();
                    TrackSelectionParameters.Builder builder2 = defaultParams2.buildUpon();
                    builder2.clearOverridesOfType(3);
                    builder2.setPreferredTextLanguages();
                    builder2.setPreferredTextRoleFlags(0);
                    builder2.setIgnoredTextSelectionFlags(0);
                    player4.setTrackSelectionParameters(builder2.build());
                    uiHandler4.settingsWindow.dismiss();
                    return;
                }
                return;
            case 17:
                BottomSheetController bottomSheetController = (BottomSheetController) obj;
                // Every click reschedules hiding; only the show and hide overflow buttons also
                // start an animation.
                bottomSheetController.scheduleHide();
                if (view.getId() == R.id.exo_overflow_show) {
                    bottomSheetController.fadeInAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    bottomSheetController.fadeOutAnimator.start();
                    return;
                } else {
                    return;
                }
            case 18:
                ((View) obj).performClick();
                return;
            case 19:
                ((ActionHolder) obj).action.run();
                return;
            case 20:
                ((SwitchMaterial) obj).toggle();
                return;
            case 21:
                int i6 = SectionProductsActivity.DEFAULT_VALUE;
                ((SectionProductsActivity) obj).finish();
                return;
            case 22:
                int i7 = SellerOrdersActivity.DEFAULT_VALUE;
                ((SellerOrdersActivity) obj).finish();
                return;
            default:
                int i8 = SellerProductsActivity.DEFAULT_VALUE;
                ((SellerProductsActivity) obj).finish();
                return;
        }
    }
}
