/*
 * Runs one of several dialog confirm actions, picked by the kind given at construction, against a
 * target and a payload whose types depend on that kind. onClick casts both and does one of three
 * things: it deletes local data through the DataManager singleton and then refreshes the owning
 * screen, it posts a ProductAction, or it calls one of the two static helpers. The category helper
 * cleans a typed name and checks it against the catalog and the saved custom categories before
 * asking the API to create it. The draft helper writes a saved JSON draft back into a form's views
 * and state. If the target type does not match the kind, the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.models.Review;
import com.eltatro.utils.DataManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// kind selects which dialog action this listener runs.
public final class AddCategoryListener implements DialogInterface.OnClickListener {

    /**
     * Set once at construction, so every onClick on this instance takes the same branch and one
     * listener object serves exactly one dialog action.
     */
    public final int kind;
    /**
     * The dialog's owner, whose expected class depends on kind: a CategoryPicker for 0, a
     * MyProductsFragment for 7 and 8, and a Context for 9.
     */
    public final Object target;
    /**
     * The data the action works on: an EditText for 0, a message list or a single message for 1
     * and 2, a JSONObject draft for 6, and a Review for 10 and the default branch.
     */
    public final Object payload;

    public AddCategoryListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * code is read only by kind 4, where it indexes the clicked entry of the String array payload;
     * every other kind ignores which button was pressed.
     */
    @Override
    public final void onClick(DialogInterface ui, int code) {
        switch (kind) {
            case 0 -> onCommitCategory((CategoryPicker) target, payload);
            case 1 -> {
                MultiTypeDelegate handler = (MultiTypeDelegate) target;
                // The list cast is unchecked; the messages are deleted one at a time and the chat
                // screen is refreshed once afterwards.
                for (Message message : (List<Message>) payload) {
                    DataManager.getInstance().deleteMessage(message);
                }
                ((ChatActivity) handler.target).refreshMessages();
            }
            case 2 -> {
                MultiTypeDelegate handler = (MultiTypeDelegate) target;
                DataManager.getInstance().deleteMessage((Message) payload);
                ((ChatActivity) handler.target).refreshMessages();
            }
            case 3 -> {
                ConversationsFragment fragment = (ConversationsFragment) target;
                DataManager dm = DataManager.getInstance();
                Conversation entry = (Conversation) payload;
                // The conversation is removed by its id together with its userId, and then the
                // fragment reloads its list.
                dm.deleteConversation(entry.id, entry.userId);
                fragment.loadConversations();
            }
            case 4 -> {
                BaseFragment f = (HomeFragment) target;
                // code is the clicked item's position, so payload must have at least code+1
                // entries; for example, clicking the third entry passes payload[2].
                DialogHelper.openAppSettings(f.getAppContext(), ((String[]) payload)[code]);
                ui.dismiss();
                // After the dismiss, the host activity is recreated so that all its views are
                // rebuilt.
                Activity a = f.requireActivity();
                a.recreate();
            }
            // The product action is posted to the fragment's main handler rather than run inline,
            // so it runs after this click callback returns.
            case 5 -> ((HomeFragment) target).mainHandler.post(
                    new ProductAction((HomeFragment) target, 10, (Product) payload));
            case 6 -> restoreDraft((FormController) target, (JSONObject) payload);
            // Posted to the fragment's view queue; requireView throws IllegalStateException if the
            // fragment has no view at click time.
            case 7 -> ((MyProductsFragment) target).requireView().post(new ProductAction((MyProductsFragment) target, 24,
                    (Product) payload));
            case 8 -> {
                // The product is deleted locally first, so refreshProducts already reads a list
                // without it.
                DataManager.getInstance().deleteProduct(((Product) payload).getId());
                MyProductsFragment fragment = (MyProductsFragment) target;
                fragment.refreshProducts();
                AppUtils.showSnackbar(fragment.requireContext(),
                        fragment.getString(R.string.msg_product_deleted),
                        0);
            }
            // Here the target itself must be a Context, and only the ImageSource id is passed on.
            case 9 -> ListingUploadHelper.cancelListingUpload((Context) target,
                    ((ImageSource) payload).id);
            case 10 -> {
                DispatchWrapper handler = (DispatchWrapper) target;
                DataManager dm = DataManager.getInstance();
                String id = ((Review) payload).getId();
                // Every review with a matching id is removed and saved locally before the server
                // delete is enqueued, so the refresh below shows the change without waiting for a
                // response.
                List<Review> all = dm.loadReviews();
                all.removeIf(new ReviewIdPredicate(3, id));
                dm.saveReviews(all);
                EltatroRepository repo = EltatroRepository.getInstance();
                ReviewCallback callback = new ReviewCallback(2, id);
                repo.api.deleteReview(id).enqueue(callback);
                ((ProductDetailsActivity) handler.target).refreshReviews();
            }
            // Any other kind, including negative values, is handled as a review deletion on the
            // seller profile.
            default -> {
                // Same steps as kind 10, except that the target is a ReviewItemListener and the
                // refresh goes to its activity's onReviewChanged.
                ReviewItemListener h = (ReviewItemListener) target;
                DataManager dm = DataManager.getInstance();
                String id = ((Review) payload).getId();
                List<Review> all = dm.loadReviews();
                all.removeIf(new ReviewIdPredicate(3, id));
                dm.saveReviews(all);
                EltatroRepository repo = EltatroRepository.getInstance();
                ReviewCallback callback = new ReviewCallback(2, id);
                repo.api.deleteReview(id).enqueue(callback);
                h.activity.onReviewChanged();
            }
        }
    }

    // Category dialog: adds the entered category.
    // A name matching a catalog group opens that group's subcategories.
    private static void onCommitCategory(CategoryPicker h, Object payload) {
        EditText input = (EditText) payload;
        // The name is trimmed and inner whitespace runs become one space, so "  Home   Decor "
        // becomes "Home Decor"; the length check uses the cleaned name, so " a " fails as one
        // character.
        String name = input.getText().toString().trim().replaceAll("\\s+", " ");
        Context ctx = h.context;
        if (name.length() < 2) {
            AppUtils.showToast(ctx, R.string.msg_category_name_invalid, Toast.LENGTH_SHORT);
            return;
        }

        // The checks run in a fixed order and each match ends the method: catalog group, then
        // catalog subcategory, then saved custom category; a server request is made only if all
        // three miss.
        CategoryGroup group = CatalogManager.getCatalog().getCategory(CatalogManager.getCatalog().findKey(name));
        if (group != null) {
            h.showSubcategories(group);
            return;
        }
        if (!CatalogManager.getCatalog().findSubcategories(name).isEmpty()) {
            // A subcategory match only puts the cleaned name into the picker's custom field;
            // nothing is selected or dismissed.
            h.customInput.setText(name);
            AppUtils.showToast(ctx, R.string.catalog_found_existing, Toast.LENGTH_SHORT);
            return;
        }

        // Reuse a saved custom category that differs only in letter case.
        String existing = null;
        // The selected value keeps the saved spelling, so typing "shoes" selects a saved "Shoes".
        for (String saved : (java.util.List<String>) DataManager.getInstance().loadCustomCategories()) {
            if (saved.equalsIgnoreCase(name)) {
                existing = saved;
                break;
            }
        }
        if (existing != null) {
            h.selectAndDismiss(existing, null);
            return;
        }
        DataManager dm = DataManager.getInstance();
        // The enqueued call gets an ApiCallback that wraps a RepositoryCallback, which in turn
        // holds the DataManager and a MultiRoleWrapper bound to this picker; the picker itself is
        // not changed here.
        MultiRoleWrapper callback = new MultiRoleWrapper(16, h);
        EltatroRepository repo = EltatroRepository.getInstance();
        RepositoryCallback relay = new RepositoryCallback(9, dm, callback, false);
        HashMap<String, String> body = new HashMap<>();
        body.put("name", name);
        repo.api.createCategory(body).enqueue(new ApiCallback(repo, relay, 0));
    }

    // Restores a saved form draft into the form fields and product form state.
    private static void restoreDraft(FormController controller, JSONObject draft) {
        // Every draft key, including the underscore-prefixed metadata keys, is copied into an
        // insertion-ordered map; form fields are matched against this map later by resource entry
        // name.
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        Iterator<String> keys = draft.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, draft.opt(key));
        }
        ProductFormController form = controller.draftListener;
        if (form != null) {
            // Category, subcategory and attributes are restored only when _category is non-empty;
            // sub is null only when the _sub key is missing.
            String category = draft.optString("_category", "");
            if (!category.isEmpty()) {
                Map<String, String> attrs = new LinkedHashMap<>();
                JSONObject attrsJson = draft.optJSONObject("_attrs");
                if (attrsJson != null) {
                    Iterator<String> attrKeys = attrsJson.keys();
                    while (attrKeys.hasNext()) {
                        String attr = attrKeys.next();
                        attrs.put(attr, attrsJson.optString(attr));
                    }
                }
                String sub = draft.has("_sub") ? draft.optString("_sub") : null;
                form.formState.restoreSelection(category, sub, attrs);
            }
        }
        int[] fieldIds = FormController.FORM_FIELD_IDS;
        View root = controller.rootView;
        Context context = controller.context;
        // Only the first eight ids of FORM_FIELD_IDS are restored, so that array needs at least
        // eight entries; each field reads the draft key equal to its resource entry name.
        for (int index = 0; index < 8; index++) {
            int id = fieldIds[index];
            Object value = values.get(context.getResources().getResourceEntryName(id));
            View view = root.findViewById(id);
            if (value != null && view != null) {
                // An EditText receives String.valueOf of the stored value, so a stored number 12
                // becomes the text "12".
                if (view instanceof EditText) {
                    ((EditText) view).setText(String.valueOf(value));
                } else if (view instanceof Spinner && value instanceof Number) {
                    Spinner spinner = (Spinner) view;
                    int position = ((Number) value).intValue();
                    // A spinner index is applied only if it is a number inside the adapter's
                    // range; with four items, a stored 5 is skipped and the current selection
                    // stays.
                    if (spinner.getAdapter() != null && position >= 0
                            && position < spinner.getAdapter().getCount()) {
                        spinner.setSelection(position);
                    }
                }
            }
        }
        // draftListener is read again after the fields are filled, and the remaining extras are
        // restored only when it is set.
        form = controller.draftListener;
        if (form != null) {
            // The offer switch is only ever turned on here, never off.
            if (draft.optBoolean("_offer", false)) {
                CompoundButton offer = form.offerSwitch;
                if (offer != null && !offer.isChecked()) {
                    offer.setChecked(true);
                }
            }
            // The expiry is kept only if it is still in the future; a missing key gives 0, which
            // is never later than the current time.
            long expiry = draft.optLong("_expiry", 0L);
            if (expiry > System.currentTimeMillis()) {
                form.expiresAt = expiry;
                form.expirySet = true;
                form.refreshExpiry();
            }
            String unit = draft.optString("_unit", "");
            if (!unit.isEmpty()) {
                // A unit that is not in form.units leaves the unit state unchanged; setSelection
                // is skipped when the spinner already shows that index.
                int unitIndex = form.units.indexOf(unit);
                if (unitIndex >= 0) {
                    form.selectedUnitIndex = unitIndex;
                    AdapterView<?> unitSpinner = form.unitSpinner;
                    if (unitSpinner.getSelectedItemPosition() != unitIndex) {
                        unitSpinner.setSelection(unitIndex);
                    }
                    form.unitSelectable = true;
                    form.refreshUnitSuffix();
                }
            }
            if (form.mediaSet != null) {
                String photo = draft.optString("_photo", "");
                // Photo and video are restored only when mediaSet exists and isExistingFileUri
                // accepts the stored string.
                if (ProductFormController.isExistingFileUri(photo)) {
                    form.mediaSet.restorePhoto(photo);
                }
                String video = draft.optString("_video", "");
                if (ProductFormController.isExistingFileUri(video)) {
                    form.mediaSet.restoreVideo(video);
                }
            }
        }
        // FormRunnable is posted to the root view so that it runs after this method's view
        // changes, while the toast shows at once.
        root.post(new FormRunnable(controller, 0));
        AppUtils.showToast(context, R.string.form_guard_draft_restored, Toast.LENGTH_LONG);
    }
}
