/*
 * Dispatches one profile-screen click, chosen by the action code fixed at construction, to a
 * dialog, a sheet or an activity launch on the host fragment. Dialog cases inflate a layout, wire
 * its controls to helper listeners, then show it; two of them share state with those listeners
 * through one-element arrays. Activity cases build an Intent from the fragment's context,
 * sometimes with extras. Some cases read the logged-in user from DataManager first and either do
 * nothing or fall back when there is none. Any code outside 0 to 21 opens MyProductsActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.FavoritesActivity;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.activities.SupportActivity;
import com.eltatro.activities.UserListActivity;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.PendingListingStore;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Click listener of the profile fragment's actions (the profile screen's ProfileClickListener).
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileFragment host;

    public MenuClickListener(ProfileFragment profileFragment, int i) {
        super();
        this.action = i;
        this.host = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.host.showSettingsDialog();
                return;
            // Code 1 only calls getClass on the host and has no other effect.
            case 1:
                ProfileFragment baseFragment = this.host;
                baseFragment.getClass();
                return;
            // Code 2 starts a free-post claim through the shared DataManager.
            case 2:
                ProfileFragment baseFragment2 = this.host;
                baseFragment2.getClass();
                DataManager dataManager = DataManager.getInstance();
                // The outcome of the free-post claim is handled by ProfileActionListener variant 5 on
                // the fragment.
                dataManager.claimFreePost(new ProfileActionListener(baseFragment2, 5));
                return;
            // Codes 3 and 4 open the same photo-source dialog.
            case 3:
                this.host.showPhotoSourceDialog();
                return;
            case 4:
                this.host.showPhotoSourceDialog();
                return;
            case 5:
                BaseFragment baseFragmentVar = this.host;
                // The logout dialog is built only while the fragment is added, since it needs the
                // fragment's inflater and requireContext. Otherwise the click is ignored.
                if (baseFragmentVar.isAdded()) {
                    LayoutInflater layoutInflater = baseFragmentVar.getLayoutInflater();
                    View view2 = layoutInflater.inflate(R.layout.dialog_logout_confirm, (ViewGroup) null);
                    TextView textView = (TextView) view2.findViewById(R.id.tvLogoutPendingWarning);
                    Button button = (Button) view2.findViewById(R.id.btnCancelLogout);
                    Button button2 = (Button) view2.findViewById(R.id.btnConfirmLogout);
                    String str = EltatroRepository.getInstance().sessionUserId;
                    // Pending count is 0 when there is no session user; otherwise it is the number
                    // of jobs PendingListingStore holds for that user id. Example: 2 jobs show the
                    // warning formatted with 2, while 0 leaves the warning view as the layout
                    // defines it.
                    int size = str == null ? 0 : PendingListingStore.getInstance(baseFragmentVar.requireContext()).jobsForListing(str).size();
                    if (size > 0) {
                        textView.setText(baseFragmentVar.formatString(R.string.logout_confirm_pending, Integer.valueOf(size)));
                        textView.setVisibility(View.VISIBLE);
                    }
                    DialogBuilder dialogBuilderCustomView = new DialogBuilder(baseFragmentVar.requireContext()).setCustomView(view2);
                    // The dialog can be cancelled, including by a touch outside. Cancel gets
                    // DismissClickListener2 code 9, and confirm gets ClickHandler4 code 26 along
                    // with the dialog.
                    dialogBuilderCustomView.params.cancelable = true;
                    AppDialog appDialogCreate = dialogBuilderCustomView.create();
                    appDialogCreate.setCanceledOnTouchOutside(true);
                    button.setOnClickListener(new DismissClickListener2(appDialogCreate, 9));
                    button2.setOnClickListener(new ClickHandler4(baseFragmentVar, 26, appDialogCreate));
                    // DialogHelper.prepare runs on the created dialog before show, as in the
                    // password dialog below.
                    DialogHelper.prepare(appDialogCreate);
                    appDialogCreate.show();
                    return;
                }
                return;
            // Codes 6, 8, 9 and 10 each start one activity with no extras.
            case 6:
                BaseFragment baseFragment3 = this.host;
                baseFragment3.getClass();
                baseFragment3.startActivity(new Intent(baseFragment3.getContext(), SellerDashboardActivity.class));
                return;
            case 7:
                ProfileFragment baseFragment5 = this.host;
                // The notifications dialog gets a ProfileTaskRunnable with code 6 bound to this
                // fragment.
                NotificationDialogs.showNotificationsDialog(baseFragment5.requireContext(), new ProfileTaskRunnable(baseFragment5, 6));
                return;
            case 8:
                BaseFragment baseFragment6 = this.host;
                baseFragment6.getClass();
                baseFragment6.startActivity(new Intent(baseFragment6.getContext(), FavoritesActivity.class));
                return;
            case 9:
                BaseFragment baseFragment7 = this.host;
                baseFragment7.getClass();
                baseFragment7.startActivity(new Intent(baseFragment7.getContext(), OrdersActivity.class));
                return;
            case 10:
                BaseFragment baseFragment9 = this.host;
                baseFragment9.getClass();
                baseFragment9.startActivity(new Intent(baseFragment9.getContext(), PostHistoryActivity.class));
                return;
            // Code 11 shows the subscribed-sellers sheet.
            case 11:
                Context contextW = this.host.requireContext();
                View viewInflate = LayoutInflater.from(contextW).inflate(R.layout.dialog_subscribed_sellers, (ViewGroup) null);
                TextView textView2 = (TextView) viewInflate.findViewById(R.id.tvSsCount);
                View viewFindViewById = viewInflate.findViewById(R.id.layoutSsSummary);
                ImageView imageView = (ImageView) viewInflate.findViewById(R.id.ivSsSummary);
                TextView textView3 = (TextView) viewInflate.findViewById(R.id.tvSsSummary);
                TextView textView4 = (TextView) viewInflate.findViewById(R.id.tvSsSummaryDetail);
                View viewFindViewById2 = viewInflate.findViewById(R.id.layoutSsSearch);
                EditText editText = (EditText) viewInflate.findViewById(R.id.etSsSearch);
                RecyclerView recyclerView = (RecyclerView) viewInflate.findViewById(R.id.recyclerSs);
                View viewFindViewById3 = viewInflate.findViewById(R.id.tvSsNoMatch);
                View viewFindViewById4 = viewInflate.findViewById(R.id.layoutSsEmpty);
                DataManager dataManager4 = DataManager.getInstance();
                // The favorite sellers are copied into a new list that the loader and the
                // search-box visibility check read.
                ArrayList arrayListLoadFavoriteSellers = new ArrayList<>(dataManager4.loadFavoriteSellers());
                HashSet hashSet = new HashSet();
                ArrayList<SellerInfo> arrayList = new ArrayList<>();
                // One-element slot starting at "", passed to both the text watcher and
                // sellerListLoader so they share one mutable value.
                String[] strArr = {""};
                ListingsAdapter listingsAdapter = new ListingsAdapter(new ComposeCallback(contextW, arrayList, textView2, viewFindViewById, imageView, textView3, textView4));
                recyclerView.setLayoutManager(new LinearLayoutManager(contextW));
                recyclerView.setAdapter(listingsAdapter);
                SellerListLoader sellerListLoader = new SellerListLoader(arrayList, contextW, arrayListLoadFavoriteSellers, strArr, listingsAdapter, viewFindViewById4, viewFindViewById, recyclerView, viewFindViewById3, viewInflate, textView2, imageView, textView3, textView4);
                // The loader runs once synchronously before the sheet is shown. arrayList, passed
                // to it and to the adapter callback, is what the fetch loop below walks.
                sellerListLoader.run();
                // 0 is View.VISIBLE and 8 is View.GONE, so the search box shows only with more
                // than 4 favorite sellers: 5 shows it, 4 hides it.
                viewFindViewById2.setVisibility(arrayListLoadFavoriteSellers.size() > 4 ? 0 : 8);
                editText.addTextChangedListener(new TextWatcherAdapter(3, strArr, sellerListLoader, false));
                CategorySheet categorySheet = new CategorySheet(contextW);
                categorySheet.setContentView(viewInflate);
                // Insets are applied only when the context is an Activity.
                if (contextW instanceof Activity) {
                    InsetsHelper.applyInsets((Activity) contextW, viewInflate);
                }
                categorySheet.setOnShowListener(new SheetShowListener(categorySheet, 5));
                categorySheet.show();
                // Each unresolved row triggers fetchUser. hashSet.add returns false for a user id
                // already seen, so several rows for one seller cause a single fetch.
                for (SellerInfo sellerRow : arrayList) {
                    if (sellerRow.unresolved && hashSet.add(sellerRow.userId)) {
                        dataManager4.fetchUser(sellerRow.userId, new SellerFetchCallback(categorySheet, recyclerView, sellerListLoader));
                    }
                }
                return;
            case 12:
                // Code 12 builds the change-password dialog.
                final ProfileFragment baseFragment10 = this.host;
                View viewInflate2 = baseFragment10.getLayoutInflater().inflate(R.layout.dialog_change_password, (ViewGroup) null);
                TextInputLayout textInputLayout = (TextInputLayout) viewInflate2.findViewById(R.id.tilCurrentPassword);
                TextInputLayout textInputLayout2 = (TextInputLayout) viewInflate2.findViewById(R.id.tilNewPassword);
                TextInputLayout textInputLayout3 = (TextInputLayout) viewInflate2.findViewById(R.id.tilConfirmPassword);
                final EditText editText2 = (EditText) viewInflate2.findViewById(R.id.etCurrentPassword);
                final EditText editText3 = (EditText) viewInflate2.findViewById(R.id.etNewPassword);
                final EditText editText4 = (EditText) viewInflate2.findViewById(R.id.etConfirmPassword);
                View viewFindViewById5 = viewInflate2.findViewById(R.id.groupPasswordStrength);
                final View[] viewArr = {viewInflate2.findViewById(R.id.strengthSeg1), viewInflate2.findViewById(R.id.strengthSeg2), viewInflate2.findViewById(R.id.strengthSeg3), viewInflate2.findViewById(R.id.strengthSeg4)};
                final TextView textView5 = (TextView) viewInflate2.findViewById(R.id.tvPasswordStrength);
                final TextView textView6 = (TextView) viewInflate2.findViewById(R.id.tvRuleLength);
                final TextView textView7 = (TextView) viewInflate2.findViewById(R.id.tvRuleDifferent);
                TextView textView8 = (TextView) viewInflate2.findViewById(R.id.tvRuleMix);
                final MaterialButton materialButton = (MaterialButton) viewInflate2.findViewById(R.id.btnSaveNewPassword);
                Button button3 = (Button) viewInflate2.findViewById(R.id.btnCancelChangePassword);
                View viewFindViewById6 = viewInflate2.findViewById(R.id.btnCloseChangePassword);
                final AlertDialog appDialogCreate2 = new AlertDialog.Builder(baseFragment10.requireContext()).setView(viewInflate2).setCancelable(true).create();
                appDialogCreate2.setCanceledOnTouchOutside(true);
                // One-element flag, starting false, shared by PasswordWatcher and
                // ChangePasswordClickListener.
                final boolean[] zArr = {false};
                PasswordWatcher runnableWatcher = new PasswordWatcher(baseFragment10, editText2, editText3, editText4, textView6, textView7, textView8, viewFindViewById5, viewArr, textView5, textInputLayout3, materialButton, zArr);
                // One RunnableTextWatcher wrapping runnableWatcher is attached to all three
                // password fields.
                RunnableTextWatcher textWatcher = new RunnableTextWatcher(runnableWatcher, 3);
                editText2.addTextChangedListener(textWatcher);
                editText3.addTextChangedListener(textWatcher);
                editText4.addTextChangedListener(textWatcher);
                // Only the current and new password fields get bindClearErrorWatcher. The confirm
                // field's layout goes to PasswordWatcher instead.
                ProfileFragment.bindClearErrorWatcher(editText2, textInputLayout);
                ProfileFragment.bindClearErrorWatcher(editText3, textInputLayout2);
                materialButton.setOnClickListener(new ChangePasswordClickListener(baseFragment10, editText2, editText3, textInputLayout, textInputLayout2, zArr, materialButton, button3, viewFindViewById6, appDialogCreate2, viewInflate2, runnableWatcher));
                // Editor actions on the confirm field go to EditorActionListener code 3 together
                // with the save button.
                editText4.setOnEditorActionListener(new EditorActionListener(3, materialButton));
                button3.setOnClickListener(new DismissClickListener2(appDialogCreate2, 1));
                viewFindViewById6.setOnClickListener(new DismissClickListener2(appDialogCreate2, 2));
                // runnableWatcher runs once directly before the dialog is shown, not only on text
                // changes.
                runnableWatcher.run();
                DialogHelper.prepare(appDialogCreate2);
                appDialogCreate2.show();
                editText2.requestFocus();
                if (appDialogCreate2.getWindow() != null) {
                    // 20 is SOFT_INPUT_STATE_VISIBLE (4) plus SOFT_INPUT_ADJUST_RESIZE (16),
                    // applied after focus moves to the current-password field. The null check
                    // covers a dialog without a window.
                    appDialogCreate2.getWindow().setSoftInputMode(20);
                    return;
                }
                return;
            case 13:
                BaseFragment baseFragment11 = this.host;
                baseFragment11.getClass();
                try {
                    // Opens the privacy URL string with ACTION_VIEW. When no activity handles it,
                    // startActivity throws ActivityNotFoundException and a toast appears instead.
                    baseFragment11.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(baseFragment11.getString(R.string.privacy_policy_url))));
                    return;
                } catch (ActivityNotFoundException unused) {
                    AppUtils.showToast(baseFragment11.requireContext(), R.string.msg_no_browser, 0);
                    return;
                }
            case 14:
                SupportActivity.launch(this.host.requireContext());
                return;
            case 15:
                ProfileFragment baseFragment12 = this.host;
                baseFragment12.getClass();
                // Code 15 opens the photo-source dialog only when a user is logged in and has an
                // empty profile image URL. With no user, or with an image set, it opens the
                // details dialog.
                User loggedInUser5 = com.eltatro.utils.DataManager.getInstance().getLoggedInUser();
                if (loggedInUser5 != null && TextUtils.isEmpty(loggedInUser5.getProfileImageUrl())) {
                    baseFragment12.showPhotoSourceDialog();
                    return;
                } else {
                    baseFragment12.showDetailsDialog();
                    return;
                }
            case 16:
                BaseFragment baseFragment13 = this.host;
                baseFragment13.getClass();
                // Codes 16 and 17 open UserListActivity for the logged-in user's id, with mode 0
                // and 1 respectively. Without a logged-in user nothing happens.
                User loggedInUser = com.eltatro.utils.DataManager.getInstance().getLoggedInUser();
                if (loggedInUser != null) {
                    Intent intent = new Intent(baseFragment13.getContext(), UserListActivity.class);
                    intent.putExtra("seller_id", loggedInUser.getUserId());
                    intent.putExtra("mode", 0);
                    baseFragment13.startActivity(intent);
                    return;
                }
                return;
            case 17:
                BaseFragment baseFragment14 = this.host;
                baseFragment14.getClass();
                User loggedInUser2 = com.eltatro.utils.DataManager.getInstance().getLoggedInUser();
                if (loggedInUser2 != null) {
                    Intent intent2 = new Intent(baseFragment14.getContext(), UserListActivity.class);
                    intent2.putExtra("seller_id", loggedInUser2.getUserId());
                    intent2.putExtra("mode", 1);
                    baseFragment14.startActivity(intent2);
                    return;
                }
                return;
            case 18:
                BaseFragment baseFragment15 = this.host;
                baseFragment15.getClass();
                // Codes 18 and 19 open OrdersActivity with initial_tab 1 and 0 respectively.
                Intent intent3 = new Intent(baseFragment15.getContext(), OrdersActivity.class);
                intent3.putExtra("initial_tab", 1);
                baseFragment15.startActivity(intent3);
                return;
            case 19:
                BaseFragment baseFragment16 = this.host;
                baseFragment16.getClass();
                Intent intent4 = new Intent(baseFragment16.getContext(), OrdersActivity.class);
                intent4.putExtra("initial_tab", 0);
                baseFragment16.startActivity(intent4);
                return;
            case 20:
                this.host.showDetailsDialog();
                return;
            case 21:
                // Code 21 goes to the fragment's photoPicker rather than to the fragment itself.
                this.host.photoPicker.showContacts();
                return;
            default:
                // Every other code, including negatives and values above 21, opens
                // MyProductsActivity.
                BaseFragment baseFragment17 = this.host;
                baseFragment17.getClass();
                baseFragment17.startActivity(new Intent(baseFragment17.getContext(), MyProductsActivity.class));
                return;
        }
    }
}
