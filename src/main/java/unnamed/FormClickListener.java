/*
 * Handles the confirm click of two different dialogs, chosen by which constructor set kind. Kind 0
 * reads name, mobile and house into a DeliveryContact and flags each invalid field on its layout.
 * Only when all checks pass does it store the contact on the PlaceOrderSheet, refresh its views
 * and dismiss the dialog. Any other kind submits a product report using the reason index in a
 * shared int[] cell, may add the product owner to a blocked-users list kept in preferences, writes
 * the outcome into two boolean[] cells the caller holds, and switches the dialog to its done
 * layout.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.eltatro.models.Report;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

public final class FormClickListener implements View.OnClickListener {
    /**
     * 0 for the delivery form, 1 for the report form; the loosely typed fields below hold either
     * set of objects and are cast back in onClick.
     */
    public final int kind;
    public final Object owner;           // PlaceOrderSheet / int[]
    public final Object form;            // DeliveryContact / Activity
    public final TextInputEditText primaryInput;   // tietName / tietDetails
    public final TextView secondaryView;          // tietMobile / swBlock
    public final Object extra;           // tietAddress / Product
    public final TextInputLayout errorLayout;      // tilName / tilDetails
    public final Object mobileLayout;             // tilMobile / report result bool[]
    public final Object addressLayout;            // tilAddress / report result bool[]
    public final KeyEvent.Callback callbackView;  // dialog / View

    public FormClickListener(PlaceOrderSheet owner, DeliveryContact form,
                             TextInputEditText primaryInput, TextInputEditText secondaryView,
                             TextInputEditText extra, TextInputLayout errorLayout,
                             TextInputLayout mobileLayout, TextInputLayout addressLayout,
                             AppDialog callbackView) {
        this.kind = 0;
        this.owner = owner;
        this.form = form;
        this.primaryInput = primaryInput;
        this.secondaryView = secondaryView;
        this.extra = extra;
        this.errorLayout = errorLayout;
        this.mobileLayout = mobileLayout;
        this.addressLayout = addressLayout;
        this.callbackView = callbackView;
    }

    /**
     * owner is a one-element array whose entry holds the selected reason index, negative while
     * none is chosen; the two boolean arrays are one-element result cells the caller reads after
     * the click.
     */
    public FormClickListener(int[] owner, TextInputEditText primaryInput,
                             TextInputLayout errorLayout, Activity form,
                             SwitchMaterial secondaryView, Product extra,
                             boolean[] mobileLayout, boolean[] addressLayout,
                             View callbackView) {
        this.kind = 1;
        this.owner = owner;
        this.primaryInput = primaryInput;
        this.errorLayout = errorLayout;
        this.form = form;
        this.secondaryView = secondaryView;
        this.extra = extra;
        this.mobileLayout = mobileLayout;
        this.addressLayout = addressLayout;
        this.callbackView = callbackView;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                PlaceOrderSheet sheet = (PlaceOrderSheet) owner;
                // Forces a null check on the sheet before its fields are used.
                sheet.getClass();
                String name = PlaceOrderSheet.readText(primaryInput);
                DeliveryContact form = (DeliveryContact) this.form;
                form.name = name;
                // The ten-digit check below runs on the value returned by normalizeMobile, not on
                // the raw input.
                form.mobile = PriceFormatter.normalizeMobile(PlaceOrderSheet.readText((TextInputEditText) secondaryView));
                form.house = PlaceOrderSheet.readText((TextInputEditText) extra);
                // All three checks run even after one fails, so every invalid field shows its
                // error in the same click.
                boolean ok = true;
                if (form.name.length() < 2) {
                    errorLayout.setError(sheet.activity.getString(R.string.po_err_name));
                    ok = false;
                }
                // matches needs the whole string to be exactly ten digits 0-9, so 9 or 11 digits,
                // spaces or a leading plus all fail.
                if (!form.mobile.matches("[0-9]{10}")) {
                    ((TextInputLayout) mobileLayout).setError(sheet.activity.getString(R.string.po_err_mobile));
                    ok = false;
                }
                // area is not read from an input here and must already be set on the form; the
                // address passes if either area or house is non-empty.
                if (form.area.isEmpty() && form.house.isEmpty()) {
                    ((TextInputLayout) addressLayout).setError(sheet.activity.getString(R.string.po_err_address));
                    ok = false;
                }
                if (ok) {
                    // The sheet keeps the same DeliveryContact object that was passed to the
                    // constructor.
                    sheet.delivery = form;
                    sheet.updateDeliveryViews();
                    ((AppDialog) callbackView).dismiss();
                }
            }
            default -> {
                // A negative index means no reason is chosen, and the click is then ignored with
                // no message.
                int sel = ((int[]) owner)[0];
                if (sel >= 0) {
                    // A null text from getText is treated as empty.
                    String details = primaryInput.getText() == null
                            ? "" : primaryInput.getText().toString().trim();
                    Activity act = (Activity) form;
                    if (sel == 5 && details.isEmpty()) {
                        // reason 5 requires details
                        errorLayout.setError(act.getString(R.string.report_details_needed));
                    } else {
                        // Details are capped after trimming, so a 620-character entry keeps only
                        // its first 500 characters.
                        if (details.length() > 500) details = details.substring(0, 500);
                        boolean block = ((SwitchMaterial) secondaryView).isChecked();

                        // get English reason label (locale-independent)
                        android.content.res.Configuration config = new android.content.res.Configuration(
                                act.getResources().getConfiguration());
                        config.setLocale(java.util.Locale.ENGLISH);
                        // A context built from a copy of the configuration with the English locale
                        // resolves the label in English without changing the activity's own
                        // locale.
                        String engReason = act.createConfigurationContext(config)
                                .getString(ProductDetailsActivity.REPORT_REASONS[sel]);

                        User user = DataManager.getInstance().getLoggedInUser();
                        Product product = (Product) extra;
                        // Each report gets a fresh random UUID; a logged-out user reports with a
                        // null user id, and empty details are stored as null.
                        Report report = new Report(UUID.randomUUID().toString(), product.getId(),
                                product.getOwnerId(),
                                user != null ? user.getUserId() : null,
                                engReason, details.isEmpty() ? null : details, System.currentTimeMillis());
                        report.setBlockRequested(block);
                        DataManager.getInstance().submitReport(report);

                        if (block) {
                            DataManager dataManager = DataManager.getInstance();
                            String ownerId = product.getOwnerId();
                            User currentUser = dataManager.getLoggedInUser();
                            HashSet blocked = dataManager.loadBlockedUsers();
                            // The set ignores a repeat, so blocking the same owner twice keeps one
                            // entry.
                            blocked.add(ownerId);
                            SharedPreferences.Editor editor = dataManager.prefs.edit();
                            String userId = currentUser != null ? currentUser.getUserId() : null;
                            // The key is per user, with guest used when no one is logged in, so
                            // each user's block list is stored separately.
                            String key = "blocked_users_".concat(userId == null ? "guest" : userId);
                            ArrayList list = new ArrayList<>(blocked);
                            // The whole set is written back as a JSON array string; apply commits
                            // the change asynchronously.
                            editor.putString(key, dataManager.json.toJson(list)).apply();
                        }

                        ((boolean[]) mobileLayout)[0] = true; // submitted
                        ((boolean[]) addressLayout)[0] = block;

                        // switch the dialog to the done state
                        View dialogView = (View) callbackView;
                        dialogView.findViewById(R.id.layoutReportForm).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.layoutReportDone).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.tvReportDoneBody)).setText(block
                                ? R.string.report_done_body_blocked : R.string.report_done_body);
                    }
                }
            }
        }
    }
}
