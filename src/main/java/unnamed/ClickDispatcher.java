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

import java.util.HashSet;
import java.util.Iterator;

/**
 * One click listener whose kind picks the action and what the target must be cast to.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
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
                ContactSelectionAdapter adapter = (ContactSelectionAdapter) obj;
                int i = 0;
                // If every selectable contact is already checked, the click clears them all;
                // otherwise it checks them all.
                boolean selectAll = !adapter.allSelectableChecked();
                ContactListHolder listHolder = adapter.contactSource;
                Iterator it = listHolder.contacts.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    HashSet hashSet = adapter.selectedNumbers;
                    if (hasNext) {
                        Contact contact = (Contact) it.next();
                        // Locked contacts keep their state either way.
                        if (!adapter.isLocked(contact)) {
                            if (selectAll) {
                                // Numbers are normalized before use so that differently formatted
                                // copies of a number match one set entry.
                                hashSet.add(ContactSelectionAdapter.normalizeNumber(contact.getMobile()));
                            } else {
                                hashSet.remove(ContactSelectionAdapter.normalizeNumber(contact.getMobile()));
                            }
                        }
                    } else {
                        int size = listHolder.contacts.size();
                        // The whole list is refreshed, since any row may have changed.
                        adapter.changeNotifier.notifyRangeChanged(i, size, null);
                        CallbackHolder callbackHolder = adapter.selectionListener;
                        if (callbackHolder != null) {
                            hashSet.size();
                            ((Runnable[]) callbackHolder.callbacks)[0].run();
                            return;
                        }
                        return;
                    }
                }
            case 1:
                ClearTextDelegate clearTextDelegate = (ClearTextDelegate) obj;
                EditText editText = clearTextDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clearing the Editable keeps the same text object and only drops its
                        // content.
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
                ((Runnable) ((ListingsAdapter) obj).context).run();
                return;
            case 5:
                ((FormController) obj).onActionClicked();
                return;
            case 6:
                LocationPickerActivity locationPickerActivity = (LocationPickerActivity) obj;
                // A result needs both coordinates, so a half set pick is refused with a toast.
                if (locationPickerActivity.selectedLatitude == null || locationPickerActivity.selectedLongitude == null) {
                    Preconditions.showToast(locationPickerActivity, R.string.msg_pick_location_first, 0);
                    return;
                }
                String address = locationPickerActivity.addressView.getText().toString();
                // An address that is only a coordinate is sent back empty, so callers do not show
                // raw numbers as an address.
                if (AddressUtils.isCoordinate(address)) {
                    address = "";
                }
                Intent intent = new Intent();
                intent.putExtra("resultLat", locationPickerActivity.selectedLatitude);
                intent.putExtra("resultLng", locationPickerActivity.selectedLongitude);
                intent.putExtra("resultAddress", address);
                // -1 is Activity.RESULT_OK.
                locationPickerActivity.setResult(-1, intent);
                locationPickerActivity.finish();
                return;
            case 7:
                DatePickerDialogFragment picker = (DatePickerDialogFragment) obj;
                // The confirm button's state is set from the current selection before the mode
                // changes.
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete());
                picker.modeToggleButton.toggle();
                int i3 = 1;
                // Switches between the two input modes, 1 and 0.
                if (picker.inputMode == 1) {
                    i3 = 0;
                }
                picker.inputMode = i3;
                picker.updateToggleDescription(picker.modeToggleButton);
                picker.showPickerForMode();
                return;
            case 8:
                NotificationAdapter notificationAdapter = (NotificationAdapter) obj;
                if (notificationAdapter.expanded) {
                    notificationAdapter.collapse();
                    return;
                } else {
                    notificationAdapter.expanded = true;
                    notificationAdapter.refreshItems();
                    notificationAdapter.onExpanded();
                    return;
                }
            case 9:
                OffersFragment offersFragment = (OffersFragment) obj;
                offersFragment.getClass();
                PopupMenu popupMenu = new PopupMenu(offersFragment.requireHostContext(), view);
                int[] options = StringUtils.intValues(5);
                for (int i4 = 0; i4 < options.length; i4++) {
                    // Option 4 is shown only if the offer info exists and allows it; item ids are
                    // array indexes, so the handler maps them back through options.
                    if (options[i4] != 4 || (offersFragment.offerInfo != null && offersFragment.offerInfo.showsExtraOption)) {
                        popupMenu.getMenu().add(0, i4, i4, OffersFragment.optionLabel(options[i4]));
                    }
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenuItemHandler(offersFragment, 5, options));
                popupMenu.show();
                return;
            case 10:
                Context context = view.getContext();
                // Unwraps a single ContextWrapper layer only, to reach a hosting Activity.
                if ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    String productId = ((Order) obj).getProductId();
                    // An empty or missing product id is ignored.
                    if (activity != null && productId != null && !productId.isEmpty()) {
                        DataManager dataManager = DataManager.getInstance();
                        ProductOpener opener = new ProductOpener(1, activity);
                        Product productById = dataManager.getProductById(productId);
                        // A cached product opens at once; otherwise it is fetched and opened once
                        // the response comes back.
                        if (productById != null) {
                            opener.accept(productById);
                            return;
                        }
                        EltatroRepository repository = EltatroRepository.getInstance();
                        ProductLookup response = new ProductLookup(dataManager, opener, productId, 0);
                        repository.api.getProduct(productId).enqueue(new ProductRequestCallback(repository, response));
                        return;
                    }
                    return;
                }
                // With no Activity, the product opens from the application context through the
                // fallback opener.
                String productId2 = ((Order) obj).getProductId();
                Context applicationContext = view.getContext().getApplicationContext();
                DataManager dataManager2 = DataManager.getInstance();
                AppContextProductOpener fallbackOpener = new AppContextProductOpener(applicationContext, 0);
                Product productById2 = dataManager2.getProductById(productId2);
                if (productById2 != null) {
                    fallbackOpener.accept(productById2);
                    return;
                }
                EltatroRepository repository2 = EltatroRepository.getInstance();
                Response response2 = new Response(dataManager2, fallbackOpener, productId2, 0);
                repository2.api.getProduct(productId2).enqueue(new ProductResponseCallback(repository2, response2));
                return;
            case 11:
                int i5 = OrdersActivity.DEFAULT_TAB;
                ((OrdersActivity) obj).finish();
                return;
            case 12:
                PasswordToggleDelegate passwordToggle = (PasswordToggleDelegate) obj;
                EditText editText2 = passwordToggle.editText;
                if (editText2 != null) {
                    // The caret is saved first because swapping the transformation method moves
                    // it.
                    int selectionEnd = editText2.getSelectionEnd();
                    EditText editText3 = passwordToggle.editText;
                    // A field not currently masked becomes masked; a masked one is shown plain.
                    if (editText3 == null || !(editText3.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggle.editText.setTransformationMethod(null);
                    }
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
                PlayerInterface player = uiHandler2.player;
                // Track changes require player command 29 to be available; otherwise the click
                // does nothing.
                if (player != null && ((PlayerBase) player).isCommandAvailable(29)) {
                    TrackParams params = ((PlayerEngine) uiHandler2.player).getTrackParams();
                    PlayerInterface player2 = uiHandler2.player;
                    DefaultTrackParams defaultParams = (DefaultTrackParams) params;
                    defaultParams.getClass();
                    TrackParamsBuilder builder = new TrackParamsBuilder(defaultParams);
                    // Clears all type 1 overrides and enables that type again, so the player picks
                    // tracks itself.
                    builder.clearOverridesOfType(1);
                    builder.setTrackTypeDisabled(1, false);
                    ((PlayerEngine) player2).setTrackParams(builder.build());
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
                // Rows 0 and 1 open their submenus; any other row just closes the window.
                if (position == 0) {
                    view2.getClass();
                    uiHandler3.showSubmenu(uiHandler3.firstSubmenuAdapter, view2);
                    return;
                } else if (position == 1) {
                    view2.getClass();
                    uiHandler3.showSubmenu(uiHandler3.secondSubmenuAdapter, view2);
                    return;
                } else {
                    uiHandler3.settingsWindow.dismiss();
                    return;
                }
            case 16:
                UiHandler uiHandler4 = ((TrackOptionsAdapter) obj).controller;
                PlayerInterface player3 = uiHandler4.player;
                if (player3 != null && ((PlayerBase) player3).isCommandAvailable(29)) {
                    TrackParams params2 = ((PlayerEngine) uiHandler4.player).getTrackParams();
                    PlayerInterface player4 = uiHandler4.player;
                    DefaultTrackParams defaultParams2 = (DefaultTrackParams) params2;
                    defaultParams2.getClass();
                    TrackParamsBuilder builder2 = new TrackParamsBuilder(defaultParams2);
                    // Type 3 goes back to default by dropping its overrides, its language and role
                    // preferences and its selection flags.
                    builder2.clearOverridesOfType(3);
                    builder2.clearPreferredLanguages();
                    builder2.clearPreferredRoles();
                    builder2.clearSelectionFlags();
                    ((PlayerEngine) player4).setTrackParams(builder2.build());
                    uiHandler4.settingsWindow.dismiss();
                    return;
                }
                return;
            case 17:
                BottomSheetController bottomSheetController = (BottomSheetController) obj;
                // Every overflow click restarts the hide timer, so the controls stay shown.
                bottomSheetController.resetHideTimer();
                if (view.getId() == R.id.exo_overflow_show) {
                    bottomSheetController.overflowShowAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    bottomSheetController.overflowHideAnimator.start();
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
