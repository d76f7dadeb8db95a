/*
 * Handles the confirm button of two dialogs, chosen by kind: kind 0 applies the sort, price and
 * rating choices to a CategoryProductsActivity, and any other kind submits an account-deletion
 * password for a ProfileFragment. The four view and object slots are reused with different types
 * per kind, so the caller must fill them in the order each branch casts them. The sort branch
 * closes the dialog at once, while the deletion branch locks the dialog and leaves the outcome to
 * an asynchronous request.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.api.dto.ApiDtos;

import java.util.List;

public final class DialogClickListener2 implements View.OnClickListener {
    public final Object fourthView;
    public final AppDialog dialog;
    public final View firstView;
    public final int kind;
    public final Object owner;
    public final View secondView;
    public final Object thirdView;

    /**
     * The argument order differs from the field order: obj2 and obj3 become thirdView and
     * fourthView, and the dialog comes just before kind.
     */
    public DialogClickListener2(Object obj, View view, View view2, Object obj2, Object obj3, AppDialog appDialog, int i) {
        this.kind = i;
        this.owner = obj;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = obj2;
        this.fourthView = obj3;
        this.dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.owner;
        View view2 = this.firstView;
        View view3 = this.secondView;
        Object obj2 = this.thirdView;
        Object obj3 = this.fourthView;
        switch (this.kind) {
            case 0:
                CategoryProductsActivity categoryProductsActivity = (CategoryProductsActivity) obj;
                int i = CategoryProductsActivity.SORT_DEFAULT;
                categoryProductsActivity.getClass();
                // Each radio id maps to a sort mode from 1 to 4; any other id, including no
                // checked button, gives mode 0.
                int checkedRadioButtonId = ((RadioGroup) view2).getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radioSortPriceLow) {
                    categoryProductsActivity.sortMode = 1;
                } else if (checkedRadioButtonId == R.id.radioSortPriceHigh) {
                    categoryProductsActivity.sortMode = 2;
                } else if (checkedRadioButtonId == R.id.radioSortNewest) {
                    categoryProductsActivity.sortMode = 3;
                } else if (checkedRadioButtonId == R.id.radioSortRating) {
                    categoryProductsActivity.sortMode = 4;
                } else {
                    categoryProductsActivity.sortMode = 0;
                }
                // The slider must have at least two values, the first taken as the minimum and the
                // second as the maximum price.
                List<Float> values = ((RangeSlider) view3).getValues();
                categoryProductsActivity.minPrice = values.get(0).floatValue();
                categoryProductsActivity.maxPrice = values.get(1).floatValue();
                // The rating comes from a float table at the index held in a one-element int
                // array; for example, index {2} with table {0, 3, 4} gives a minimum rating of 4.
                categoryProductsActivity.minRating = ((float[]) obj2)[((int[]) obj3)[0]];
                // An unchanged sort key only reapplies the filters, while a new key is stored and
                // the loader is reset so the data loads again in the new order.
                if (CategoryProductsActivity.sortKeyFor(categoryProductsActivity.sortMode).equals(categoryProductsActivity.sortKey)) {
                    categoryProductsActivity.applyFilters();
                } else {
                    categoryProductsActivity.sortKey = CategoryProductsActivity.sortKeyFor(categoryProductsActivity.sortMode);
                    categoryProductsActivity.resetLoader();
                }
                this.dialog.dismiss();
                return;
            default:
                ProfileFragment profileFragment = (ProfileFragment) obj;
                profileFragment.getClass();
                // A null text counts as an empty password.
                String password = ((EditText) view2).getText() != null ? ((EditText) view2).getText().toString() : "";
                boolean isEmpty = password.isEmpty();
                TextInputLayout textInputLayout = (TextInputLayout) view3;
                // An empty password shows an error and keeps the dialog open without sending
                // anything.
                if (isEmpty) {
                    textInputLayout.setError(profileFragment.getString(R.string.msg_enter_password));
                    return;
                }
                textInputLayout.setError(null);
                Button button = (Button) obj2;
                // Both buttons are disabled and the dialog is made non-cancelable, so the request
                // cannot be sent twice or abandoned while it runs.
                button.setEnabled(false);
                Button button2 = (Button) obj3;
                button2.setEnabled(false);
                AppDialog appDialog = this.dialog;
                appDialog.setCancelable(false);
                button.setText(R.string.delete_account_in_progress);
                EltatroRepository repository = EltatroRepository.getInstance();
                // The handler gets the fragment, dialog, buttons and input layout so that the
                // result can act on them later.
                DialogResultHandler resultHandler = new DialogResultHandler(profileFragment, appDialog, button, button2, textInputLayout, 8);
                repository.getClass();
                ApiDtos.DeleteAccountRequest deleteAccountRequest = new ApiDtos.DeleteAccountRequest(password);
                repository.api.deleteAccount(deleteAccountRequest).enqueue(new ApiResultCallback(repository, resultHandler, 1));
                return;
        }
    }
}
