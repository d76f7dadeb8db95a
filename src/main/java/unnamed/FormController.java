package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Guards closing the listing form.  Snapshots the form state when created and,
 * when the form is closed:
 *
 *   • not modified vs. the snapshot → close silently;
 *   • creating a listing → "Save draft / Discard / Keep editing";
 *   • editing an existing listing → "Discard changes / Keep editing".
 */
public final class FormController {

    public static final int[] FORM_FIELD_IDS = {
        R.id.etProdName,
        R.id.etProdPrice,
        R.id.etProdMrp,
        R.id.etProdQuantity,
        R.id.etProdAgeValue,
        R.id.etProdDescription,
        R.id.etProdSpecifications,
        R.id.spinnerAgeUnit
    };

    public final Context context;
    public final View rootView;
    public final AppDialog dialog;
    public final boolean isEditing;
    public String savedSnapshot;
    public boolean confirmed;
    public ProductFormController draftListener;
    public boolean closeRequested;
    public Runnable pendingAction;

    public FormController(
            Context context,
            View rootView,
            AppDialog dialog,
            boolean isEditing) {
        this.context = context;
        this.rootView = rootView;
        this.dialog = dialog;
        this.isEditing = isEditing;
        savedSnapshot = snapshotState();
    }

    public static void appendViewState(
            View view,
            StringBuilder out) {
        if (view.getId() != View.NO_ID
                && (view.getId() == R.id.etProdLocation
                || view.getId() == R.id.spinnerLocationMethod)) {
            return;
        }
        if (view instanceof EditText) {
            out.append(view.getId()).append('=')
                    .append(((EditText) view).getText()).append('\u0001');
        } else if (view instanceof Spinner) {
            out.append(view.getId()).append('#')
                    .append(((Spinner) view).getSelectedItemPosition()).append('\u0001');
        } else if (view instanceof CompoundButton) {
            out.append(view.getId()).append('?')
                    .append(((CompoundButton) view).isChecked()).append('\u0001');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendViewState(group.getChildAt(i), out);
            }
        }
    }

    public static String draftKey() {
        User user = DataManager.getInstance().getLoggedInUser();
        return "draft_" + (user != null ? user.getUserId() : "guest");
    }

    public static void flagCloseRequested(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Object tag =
                dialog.findViewById(R.id.btnFormClose) != null
                        ? dialog.findViewById(R.id.btnFormClose).getTag(R.id.btnFormClose) : null;
        if (tag instanceof FormController) {
            ((FormController) tag).closeRequested = true;
        }
    }

    public final void clearDraft() {
        context.getSharedPreferences("listing_form_draft", Context.MODE_PRIVATE)
                .edit().remove(draftKey()).apply();
    }

    public final void dismissForm(boolean persistDraft) {
        confirmed = true;                  // the close has been confirmed
        if (!isEditing) {
            if (persistDraft) {
                saveDraft();
            } else if (!snapshotState().equals(savedSnapshot)) {
                clearDraft();              // changes were discarded, drop the stored draft
            }
        }
        dialog.dismiss();
    }

    public final void confirmExit() {
        if (snapshotState().equals(savedSnapshot)) {
            dismissForm(false);            // nothing worth guarding — just close
            return;
        }
        DialogBuilder builder = new DialogBuilder(context)
                .addNegativeButton(R.string.form_guard_keep_editing, null);
        if (isEditing) {
            builder.setTitleRes(R.string.form_guard_discard_changes_title);
            builder.setMessageRes(R.string.form_guard_discard_changes_body);
            builder.addPositiveButton(R.string.form_guard_discard_changes,
                    new DialogClickListener(this, 0));
        } else {
            builder.setTitleRes(R.string.form_guard_leave_title);
            builder.setMessageRes(R.string.form_guard_leave_body);
            BaseAlertBuilder withPositive = builder.addPositiveButton(R.string.form_guard_save_draft,
                    new DialogClickListener(this, 1));
            DialogClickListener discardListener = new DialogClickListener(this, 2);
            DialogParams params = withPositive.params;
            params.neutralButtonText = params.context.getText(R.string.form_guard_discard);
            params.neutralButtonListener = discardListener;
        }
        builder.show();
    }

    public final void saveDraft() {
        try {
            JSONObject o = new JSONObject();
            for (int fieldId : FORM_FIELD_IDS) {
                View ch = rootView.findViewById(fieldId);
                String key = context.getResources().getResourceEntryName(fieldId);
                if (ch instanceof EditText) {
                    String val = String.valueOf(((EditText) ch).getText());
                    if (!val.trim().isEmpty()) {
                        o.put(key, val);
                    }
                } else if (ch instanceof Spinner) {
                    o.put(key, ((Spinner) ch).getSelectedItemPosition());
                }
            }
            if (draftListener != null) {
                draftListener.putFormFields(o);
            }
            boolean hasContent = false;
            Iterator<String> ks = o.keys();
            while (ks.hasNext()) {
                String k = ks.next();
                if (k.startsWith("et") && !o.optString(k).trim().isEmpty()) {
                    hasContent = true;
                    break;
                }
            }
            if (!hasContent && (draftListener == null
                    || (!o.has("_photo") && !o.has("_video") && !o.has("_category")))) {
                return;
            }
            o.put("_savedAt", System.currentTimeMillis());
            context.getSharedPreferences("listing_form_draft", Context.MODE_PRIVATE)
                    .edit().putString(draftKey(), o.toString()).apply();
        } catch (Exception ignored) {
            // a failed save must not block closing the form
        }
    }

    public final String snapshotState() {
        StringBuilder out = new StringBuilder();
        appendViewState(rootView, out);                   // every form field
        out.append("|photo=").append(rootView.findViewById(R.id.ivPhotoPreview) != null
                        && rootView.findViewById(R.id.ivPhotoPreview).getVisibility()
                        == View.VISIBLE)
                .append("|video=").append(rootView.findViewById(R.id.cvVideoPreview) != null
                        && rootView.findViewById(R.id.cvVideoPreview).getVisibility()
                        == View.VISIBLE)
                .append("|cat=").append(rootView.findViewById(R.id.tvCategoryChoiceMain)
                        instanceof TextView
                        ? String.valueOf(((TextView) rootView.findViewById(R.id.tvCategoryChoiceMain)).getText())
                        : "")
                .append('/').append(rootView.findViewById(R.id.tvCategoryChoiceSub)
                        instanceof TextView
                        ? String.valueOf(((TextView) rootView.findViewById(R.id.tvCategoryChoiceSub)).getText())
                        : "");
        return out.toString();
    }
}
