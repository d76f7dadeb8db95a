/*
 * Backs a product create/edit form shown in a dialog. The constructor finds every view and seeds
 * the form from an optional existing product: offer price, specifications and expiry. It then
 * wires listeners that call back into setOfferMode, refreshOfferPreview and refreshFields as the
 * user edits. showDialog wraps the same root view in a FormController and sizes the window, going
 * edge-to-edge on narrow screens. At submit time, putFormFields, validateMrp, effectiveMrp,
 * parseQuantity, readSpecifications and applyExpiry read back shared state such as offerEnabled,
 * units, expiresAt and the picker's attribute values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.models.Product;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductFormController {

    public final Context             context;
    public final View                rootView;
    /**
     * Category picker whose selected category, selected subcategory and attribute values drive the
     * unit, quantity, age and payload logic below.
     */
    public final CategoryPicker   formState;
    /**
     * priceLayout is reparented: in offer mode it sits inside offerPriceSlot, otherwise back in
     * priceParent at priceIndex.
     */
    public final TextInputLayout     priceLayout, mrpLayout;
    public final EditText            priceEdit, mrpEdit;
    public final CompoundButton      offerSwitch;
    public final View                offerFields, offerPreview;
    public final ViewGroup           offerPriceSlot;
    public final TextView            previewPrice, previewMrp, previewBadge, previewSave;
    public final Spinner             unitSpinner;
    public final TextView            stockLabel;
    public final View                ageBlock, quantityBlock, specsBlock;
    public final TextView            quantityDetails;
    public final EditText            specsEdit;
    public final boolean             editMode;
    public final TextView            expiryDate, expiryHint;
    /**
     * Expiry as epoch milliseconds; it starts as the existing product's expiry or a default, and
     * refreshExpiry and applyExpiry read it.
     */
    public long expiresAt;
    /**
     * Computed once in the constructor against the clock at that moment, so it does not change
     * while the form stays open.
     */
    public final boolean             expired;
    /**
     * Mirrors the last value passed to setOfferMode; MRP validation, the preview and the payload
     * all branch on it.
     */
    public boolean offerEnabled;
    /** Set while the form fills its own fields, so typed-amount side effects do not fire. */
    public boolean suppressAutoCheck;
    public boolean specsHidden;
    /**
     * MRP text stashed when offer mode is turned off, and put back when it is turned on again with
     * an empty MRP field.
     */
    public String savedOfferPrice;
    /**
     * Only when this is true does putFormFields write the _expiry key.
     */
    public boolean expirySet;
    /**
     * Original parent of priceLayout and its child index there, used to put the field back when
     * offer mode ends.
     */
    public ViewGroup priceParent;
    public int       priceIndex;

    /**
     * Spinner position i always maps to units.get(i); refreshUnitSpinner swaps this list and the
     * adapter together.
     */
    public List<String> units = Arrays.asList(QuantityUnits.DEFAULT_UNITS);
    public int selectedUnitIndex = -1;
    /**
     * A unit kept in the spinner's list even if the selected subcategory does not offer it.
     */
    public String currentUnit;
    public MediaSet mediaSet;
    /**
     * When false, the previous spinner choice is not carried over and no _unit key is written.
     */
    public boolean unitSelectable;

    public ProductFormController(Context context, View rootView, CategoryPicker formState, Product existing) {
        this.context = context;
        this.formState = formState;
        this.editMode = existing != null;
        this.rootView = rootView;

        this.priceLayout = rootView.findViewById(R.id.tilProdPrice);
        this.mrpLayout   = rootView.findViewById(R.id.tilProdMrp);
        this.priceEdit        = rootView.findViewById(R.id.etProdPrice);
        this.mrpEdit         = rootView.findViewById(R.id.etProdMrp);
        this.offerSwitch = rootView.findViewById(R.id.switchOffer);
        this.offerFields = rootView.findViewById(R.id.layoutOfferFields);
        this.offerPreview = rootView.findViewById(R.id.layoutOfferPreview);
        this.offerPriceSlot = rootView.findViewById(R.id.slotOfferPrice);
        this.previewPrice     = rootView.findViewById(R.id.tvOfferPreviewPrice);
        this.previewMrp       = rootView.findViewById(R.id.tvOfferPreviewMrp);
        this.previewBadge     = rootView.findViewById(R.id.tvOfferPreviewBadge);
        this.previewSave      = rootView.findViewById(R.id.tvOfferPreviewSave);
        // ORs in the strike-through flag so the preview MRP is shown crossed out and existing
        // paint flags are kept.
        if (previewMrp != null) previewMrp.setPaintFlags(previewMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.unitSpinner = rootView.findViewById(R.id.spinnerQuantityUnit);
        this.stockLabel = rootView.findViewById(R.id.tvStockLabel);
        this.ageBlock = rootView.findViewById(R.id.layoutAgeBlock);
        this.quantityBlock = rootView.findViewById(R.id.layoutQuantityBlock);
        this.specsBlock = rootView.findViewById(R.id.layoutSpecsBlock);
        this.quantityDetails = rootView.findViewById(R.id.tvQuantityFromDetails);
        this.specsEdit = rootView.findViewById(R.id.etProdSpecifications);

        View btnPhoto = rootView.findViewById(R.id.btnPickPhoto);
        android.view.View photoTile = rootView.findViewById(R.id.framePhotoTile);
        // Taps on the photo tile go to a ClickDispatcher that is handed the pick-photo button.
        photoTile.setOnClickListener(new ClickDispatcher(18, btnPhoto));
        
        // In edit mode every wizard step and its header is made visible at once, and the title and
        // subtitle switch to the edit strings.
        if (editMode) {
            android.widget.TextView wizardTitle    = rootView.findViewById(R.id.tvWizardTitle);
            android.widget.TextView wizardSubtitle = rootView.findViewById(R.id.tvWizardSubtitle);
            wizardTitle.setText(R.string.form_edit_title);
            wizardSubtitle.setText(R.string.form_edit_subtitle);

            
            int[] stepIds    = { R.id.stepBasics, R.id.stepCategory, R.id.stepPrice, R.id.stepPlace };
            for (int stepId : stepIds) {
                rootView.findViewById(stepId).setVisibility(android.view.View.VISIBLE);
            }
            int[] stepHdrIds = {
                R.id.hdrStepBasics, R.id.hdrStepCategory, R.id.hdrStepPrice, R.id.hdrStepPlace
            };
            for (int hId : stepHdrIds) {
                rootView.findViewById(hId).setVisibility(android.view.View.VISIBLE);
            }

            // The specifications block and its delete button are wired only when the existing
            // product has non-blank specifications.
            String specs = existing.getSpecifications();
            if (specs != null && !specs.trim().isEmpty()) {
                specsBlock.setVisibility(android.view.View.VISIBLE);
                rootView.findViewById(R.id.btnDeleteSpecifications).setOnClickListener(new ClickHandler4(this, 22, context));
            }
        }

        // Parent and index must be captured before any setOfferMode call, since setOfferMode
        // returns early while priceParent is null and uses priceIndex to restore the field.
        if (priceLayout != null) {
            priceLayout.setHint(context.getString(R.string.form_price_selling));
            priceParent = (ViewGroup) priceLayout.getParent();
            priceIndex  = priceParent.indexOfChild(priceLayout);
        }

        // Opens in offer mode only if the stored original price is above a positive price, e.g.
        // price 80 and original 100 gives true, while original 80 gives false.
        boolean startInOffer = existing != null
                && mrpEdit != null
                && existing.getPrice() > 0
                && existing.getOriginalPrice() > existing.getPrice();
        
        if (startInOffer) {
            double mrp = existing.getOriginalPrice();
            // Whole amounts are written without a decimal part: 100.0 becomes "100", while 99.5
            // stays "99.5".
            mrpEdit.setText(mrp == Math.rint(mrp) ? String.valueOf((long) mrp) : String.valueOf(mrp));
        }

        // One watcher instance listens to both amount fields.
        MultiTextWatcher priceWatcher = new MultiTextWatcher(8, this);

        if (priceEdit != null) priceEdit.addTextChangedListener(priceWatcher);
        if (mrpEdit != null) mrpEdit.addTextChangedListener(priceWatcher);

        if (offerSwitch != null) {
            // The checked state is set before the listener is attached, so restoring the initial
            // state does not call the listener.
            offerSwitch.setChecked(startInOffer);
            offerSwitch.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
            View offerToggleRow = rootView.findViewById(R.id.rowOfferToggle);
            // The toggle row gets the same listener class as the expiry row, told apart only by
            // the second argument.
            if (offerToggleRow != null) offerToggleRow.setOnClickListener(new DatePickerClickListener(this, 0));
        }
        // offerEnabled starts false, so a true startInOffer counts as a change here; animate is
        // false so the fields appear without a fade.
        setOfferMode(startInOffer, false);

        // A single listener object is registered for both category changes and attribute value
        // changes.
        CountdownTicker changeListener = new CountdownTicker(22, this);
        formState.onChanged = changeListener;
        formState.attributeFields.valuesChangeListener = changeListener;

        unitSpinner.setOnItemSelectedListener(new UnitItemSelectedListener(2, this));
        // Runs after the spinner listener is set, so the unit list, stock label and quantity
        // blocks match the preselected category.
        refreshFields();

        android.view.View expiryRow = rootView.findViewById(R.id.layoutExpiryDate);
        expiryDate = rootView.findViewById(R.id.tvExpiryDate);
        expiryHint = rootView.findViewById(R.id.tvExpiryHint);
        
        long now = System.currentTimeMillis();
        expired = existing != null && existing.isExpired(now);
        // An expiry that is missing (zero or less) or already past is replaced by the default, so
        // a renewed listing starts from a fresh date.
        if (existing != null && existing.getExpiresAt() > 0 && !expired) {
            expiresAt = existing.getExpiresAt();
        } else {
            // Default expiry: two months from now.
            Calendar defaultExpiry = Calendar.getInstance();
            defaultExpiry.add(Calendar.MONTH, 2);
            expiresAt = defaultExpiry.getTimeInMillis();
        }
        if (expiryRow != null) expiryRow.setOnClickListener(new DatePickerClickListener(this, 1));
        refreshExpiry();
    }

    /**
     * Binds the form to the dialog through a FormController, shows it, then sizes and styles the
     * window; the window is only configured after show() returns one.
     */
    public final void showDialog(AppDialog appDialog) {
        View root = rootView;
        View btnClose = root.findViewById(R.id.btnFormClose);

        // Only a new product registers this form as the controller's draft listener; edit mode
        // passes null.
        ProductFormController promoter = editMode ? null : this;
        FormController controller = new FormController(context, root, appDialog, editMode);
        controller.draftListener = promoter;
        // The controller is stored as a tag on the close button, keyed by the button's own id.
        btnClose.setTag(R.id.btnFormClose, controller);

        // Outside taps and the default back behaviour cannot close the dialog; back presses go to
        // BackPressHandler instead.
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.setCancelable(false);
        appDialog.getOnBackPressedDispatcher().addCallback(new BackPressHandler(controller));

        btnClose.setOnClickListener(new ClickDispatcher(5, controller));

        appDialog.setOnDismissListener(new DismissListener(1, controller));

        // Posted so the work runs after the root view has been laid out; the second posted task is
        // queued only for new products.
        root.post(new PostRunnable(root, 15, controller));

        if (!editMode) {
            root.post(new DelayedRunnable(controller, 1));
        }

        appDialog.show();

        Window window = appDialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, R.color.dialog_row_bg)));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Screens 600dp wide or wider get a fixed 600dp dialog at 92% of the screen height, e.g.
        // density 2.0 and 2000px tall gives 1200 by 1840 pixels.
        int screenMinWidthDp = context.getResources().getConfiguration().screenWidthDp;
        if (screenMinWidthDp >= 600) {
            int widthPx = (int)(context.getResources().getDisplayMetrics().density * 600.0f);
            int heightPx = (int)(context.getResources().getDisplayMetrics().heightPixels * 0.92f);
            window.setLayout(widthPx, heightPx);
            return;
        }

        // Narrower screens get a full-screen window; edge-to-edge handling below goes on only if
        // both the top and bottom bars exist.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View layoutFormTop = root.findViewById(R.id.layoutFormTop);
        View layoutFormBottomBar = root.findViewById(R.id.layoutFormBottomBar);

        if (layoutFormTop == null || layoutFormBottomBar == null) {
            return;
        }

        // Content is drawn behind transparent system bars, and padding is then restored through
        // window insets.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 29) {
            // The system must not add its own scrim over the transparent bars.
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }

        boolean isDarkTheme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        View decorView = window.getDecorView();
        // The compat controller picks the platform controller on API 30+ and the legacy flags
        // below it.
        androidx.core.view.WindowInsetsControllerCompat windowInsetsController =
                androidx.core.view.WindowCompat.getInsetsController(window, decorView);
        
        // Light bar appearance means dark icons, so dark icons are used only when night mode is
        // off.
        boolean showDarkIcons = !isDarkTheme;
        windowInsetsController.setAppearanceLightStatusBars(showDarkIcons);
        windowInsetsController.setAppearanceLightNavigationBars(showDarkIcons);

        // The original paddings of both bars are read here, before the insets listener is
        // attached, and handed to it.
        final int topPadLeft     = layoutFormTop.getPaddingStart();
        final int topPadTop      = layoutFormTop.getPaddingTop();
        final int topPadRight    = layoutFormTop.getPaddingEnd();
        final int topPadBottom   = layoutFormTop.getPaddingBottom();

        final int botPadLeft     = layoutFormBottomBar.getPaddingStart();
        final int botPadTop      = layoutFormBottomBar.getPaddingTop();
        final int botPadRight    = layoutFormBottomBar.getPaddingEnd();
        final int botPadBottom   = layoutFormBottomBar.getPaddingBottom();

        InsetsListener listener = new InsetsListener(this, 
                        layoutFormTop, 
                        topPadLeft, 
                        topPadTop, 
                        topPadRight, 
                        topPadBottom,
                        layoutFormBottomBar, 
                        botPadLeft, 
                        botPadTop, 
                        botPadRight, 
                        botPadBottom);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, listener);

        // Asks for an insets dispatch so the listener runs now rather than waiting for the next
        // system change.
        androidx.core.view.ViewCompat.requestApplyInsets(root);
    }

    /**
     * Switches the price field between plain and offer layouts, updates hints and helper text,
     * saves or restores MRP text and refreshes the preview; it does nothing if the offer views or
     * the saved price parent are missing.
     */
    public final void setOfferMode(boolean on, boolean animate) {
        if (offerFields == null || priceLayout == null || priceParent == null) return;
        boolean changed = on != offerEnabled;
        offerEnabled = on;

        if (changed) {
            // On a real mode change, focus is cleared from either amount field before the price
            // field is moved.
            View focused = rootView.findFocus();
            if (focused != null && (focused == priceEdit || focused == mrpEdit)) focused.clearFocus();
        }

        // Reparenting happens only when the field is not already under the target parent, so
        // repeated calls with the same mode leave the layout alone.
        if (priceLayout != null && priceLayout.getParent() != (ViewGroup) (on ? offerPriceSlot : priceParent))
        {
            ViewGroup newParent = on ? offerPriceSlot : priceParent;
            if (newParent != null) {
                ViewGroup oldParent = (ViewGroup) priceLayout.getParent();
                if (oldParent != null) oldParent.removeView(priceLayout);
                // The offer slot just appends the field; on the way back the saved index is
                // clamped to the child count, e.g. priceIndex 3 with 2 children inserts at 2.
                if (on) newParent.addView(priceLayout); else newParent.addView(priceLayout, Math.min(priceIndex, newParent.getChildCount()));
            }
        }

        if (priceLayout != null)
        {
            priceLayout.setHint(context.getString(on ? R.string.form_offer_price_hint : R.string.form_price_selling));
            priceLayout.setHelperText(on ? null : context.getString(R.string.form_price_helper));
        }

        offerFields.setVisibility(on ? View.VISIBLE : View.GONE);
        // The fade-in runs only when offer mode is turned on, animation is requested and the mode
        // actually changed.
        if (on && animate && changed) {
            offerFields.setAlpha(0f);
            offerFields.animate().alpha(1f).setDuration(180).start();
        }
        if (mrpEdit != null) {
            if (on) {
                // The saved MRP is restored only into an empty field (parseAmount 0); unparseable
                // text (-1) is left as it is.
                if (parseAmount(mrpEdit) == 0.0 && savedOfferPrice != null) mrpEdit.setText(savedOfferPrice);
            } else {
                // Turning offer mode off stashes non-blank MRP text, empties the field and clears
                // its error.
                String cur = mrpEdit.getText() == null ? "" : mrpEdit.getText().toString();
                if (!cur.trim().isEmpty()) savedOfferPrice = cur;
                if (!cur.isEmpty()) mrpEdit.setText("");
                if (mrpLayout != null) mrpLayout.setError(null);
            }
        }
        refreshOfferPreview();
    }

    /**
     * Returns 0.0 for a null or blank field and -1.0 for text that does not parse; commas are
     * stripped first, so "1,250" gives 1250.0 and "12a" gives -1.0.
     */
    public static double parseAmount(EditText inputEdit) {
        if (inputEdit == null || inputEdit.getText() == null) return 0.0;
        String cleanedVal = inputEdit.getText().toString().trim().replace(",", "");
        if (cleanedVal.isEmpty()) return 0.0;
        try {
            return Double.parseDouble(cleanedVal);
        } catch (NumberFormatException e) {
            return -1.0;
        }
    }

    /**
     * Sets or clears the MRP error, then shows the discount preview only when offer mode is on and
     * MRP is above a positive selling price.
     */
    public final void refreshOfferPreview() {
        if (mrpLayout == null) return;
        
        double mrpBind = parseAmount(mrpEdit), sellBind = parseAmount(priceEdit);
        boolean showEnabled = offerEnabled && mrpBind > 0 && sellBind > 0 && mrpBind > sellBind;
        
        // An empty MRP (0) is not flagged here and is left to validateMrp; an unparseable MRP, or
        // one at or below the price, is, e.g. MRP 100 with price 120.
        if (offerEnabled && (mrpBind < 0 || (mrpBind > 0 && sellBind > 0 && mrpBind <= sellBind))) {
            mrpLayout.setError(context.getString(R.string.form_mrp_too_low));
        } else {
            mrpLayout.setError(null);
            mrpLayout.setHelperText(context.getString(R.string.form_offer_mrp_helper));
        }
        
        if (offerPreview == null) return;
        offerPreview.setVisibility(showEnabled ? View.VISIBLE : View.GONE);
        if (!showEnabled) return;
        
        // The badge is hidden when the computed percentage is not positive; the save line shows
        // the difference, e.g. MRP 100 and price 80 shows 20.
        int pct = new PriceFormatter(sellBind, mrpBind, 0).discountPercent();
        previewPrice.setText(PriceFormatter.format(sellBind));
        previewMrp.setText(PriceFormatter.format(mrpBind));
        previewBadge.setText(context.getString(R.string.mp_badge_off, pct));
        previewBadge.setVisibility(pct > 0 ? View.VISIBLE : View.GONE);
        previewSave.setText(context.getString(R.string.form_offer_save, PriceFormatter.format(mrpBind - sellBind)));
    }

    /**
     * Shows the expiry date with a relative phrase: a day count of 0 or less reads as today, 1 as
     * tomorrow, and larger counts such as 5 use the plural string.
     */
    public final void refreshExpiry() {
        if (expiryDate == null) return;
        long now = System.currentTimeMillis();
        String formatted = DateUtils2.formatDate(context, expiresAt);
        int daysLeft = DateUtils2.daysBetween(expiresAt, now);
        String relative;

        if (daysLeft <= 0) {
            relative = context.getString(R.string.exp_today);
        } else if (daysLeft == 1) {
            relative = context.getString(R.string.exp_tomorrow);
        } else {
            relative = context.getResources().getQuantityString(R.plurals.exp_in_days, daysLeft, daysLeft);
        }
        
        expiryDate.setText(context.getString(R.string.form_expiry_value, formatted, relative));
        if (expiryHint != null) {
            // The hint text depends on the expired flag taken at construction, not on the current
            // expiresAt.
            expiryHint.setText(expired ? R.string.form_expiry_hint_renew : R.string.form_expiry_hint);
        }
    }

    /**
     * With no subcategory, true only for the "All" category or an id the catalog does not know;
     * otherwise the subcategory needs a condition attribute and neither year nor animal_age.
     */
    public final boolean isSimpleCategory() {
        CategoryNode subcategory = formState.findSelectedSubcategory();
        if (subcategory == null) { 
            String categoryId = formState.selectedCategory;
            return "All".equals(categoryId) || CatalogManager.getCatalog().findCategory(categoryId) == null;
        }
        return subcategory.findItem("condition") != null && subcategory.findItem("year") == null && subcategory.findItem("animal_age") == null;
    }

    public final String readSpecifications() {
        // Specifications are returned only in edit mode, when not hidden and when the block is
        // visible; blank text becomes null.
        if (!editMode || specsHidden || specsBlock.getVisibility() != View.VISIBLE) return null;
        String trimmedText = specsEdit.getText() == null ? "" : StringUtils.trimmedText(specsEdit);
        return trimmedText.isEmpty() ? null : trimmedText;
    }

    /**
     * The expiry is always copied onto the product, and a future expiry also resets the expired-at
     * and delete-at stamps to 0.
     */
    public final void applyExpiry(Product createdProduct) {
        createdProduct.setExpiresAt(expiresAt);
        if (expiresAt > System.currentTimeMillis()) {
            createdProduct.setExpiredAt(0L);
            createdProduct.setDeleteAt(0L);
        }
    }

    /**
     * For non-simple categories it returns the fallback in edit mode and null otherwise; an index
     * outside 0 to 2 falls back to 0, so "3" with index 1 becomes "3 " followed by age unit 1.
     */
    public final String formatWithUnit(String valInput, String commitFallbackVal, int suffixIndex) {
        if (!isSimpleCategory()) {
            return editMode ? commitFallbackVal : null;
        }
        if (valInput == null || valInput.trim().isEmpty()) return null;
        String cleansed = valInput.trim();
        int safeIndex = suffixIndex < 0 || suffixIndex >= 3 ? 0 : suffixIndex;
        return StringUtils.concat(cleansed, " ").append(AgeOptions.Companion.getAgeUnits()[safeIndex]).toString();
    }

    /**
     * True only for file-scheme URIs whose file exists and is not empty; other schemes and any
     * parse or file exception give false.
     */
    public static boolean isExistingFileUri(String inputUri) {
        if (inputUri == null || inputUri.trim().isEmpty()) return false;
        try {
            Uri parsedUri = Uri.parse(inputUri);
            if ("file".equals(parsedUri.getScheme()) && parsedUri.getPath() != null) {
                File localFile = new File(parsedUri.getPath());
                return localFile.exists() && localFile.length() > 0;
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Re-derives the unit list, stock label, price suffix, age block and quantity display from the
     * selected subcategory; the spinner is refreshed first because refreshUnitSuffix reads its
     * position.
     */
    public final void refreshFields() {
        CategoryPicker picker       = formState;
        CategoryNode subcategory    = picker.findSelectedSubcategory();
        refreshUnitSpinner(subcategory);
        Context ctxt        = context;

        if (stockLabel != null) {
            String measureUnit = findMeasureText(subcategory);
            stockLabel.setText(measureUnit == null
                    ? ctxt.getString(R.string.form_stock_label)
                    : ctxt.getString(R.string.form_stock_label_each, measureUnit));
        }

        refreshUnitSuffix();
        ageBlock.setVisibility(isSimpleCategory() ? View.VISIBLE : View.GONE);

        // Manual quantity entry is shown only when the subcategory has neither a count/quantity
        // attribute nor the noStock flag; the same test appears in isPieceCategory.
        AttributeSpec quantityItem = findQuantityAttribute(subcategory);
        boolean pieceByConstruction = subcategory != null && subcategory.noStock;
        boolean manualQuantity = quantityItem == null && !pieceByConstruction;

        quantityBlock.setVisibility(manualQuantity ? View.VISIBLE : View.GONE);
        TextView qtyView = quantityDetails;
        if (quantityItem != null && !pieceByConstruction) {
            String fieldKey = quantityItem.key;
            String key = picker.attributeFields.getValues().get(fieldKey);
            // If the quantity attribute has no value yet, the line shows "1", matching
            // parseQuantity's default.
            String text = key == null ? "1" : quantityItem.formatValue(ctxt, key);
            String line = quantityItem.label.forCurrentLocale(ctxt) + ": " + text;
            qtyView.setText(ctxt.getString(R.string.form_quantity_from_details, line));
            qtyView.setVisibility(View.VISIBLE);
        } else {
            qtyView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the spinner's units from the subcategory's stock units, or the defaults when there
     * are none, then picks a position.
     */
    public final void refreshUnitSpinner(CategoryNode subcategory) {
        if (unitSpinner == null) return;
        
        ArrayList<String> supported = new ArrayList<>(
                (subcategory == null || subcategory.stockUnits.isEmpty())
                        ? Arrays.asList(QuantityUnits.DEFAULT_UNITS)
                        : subcategory.stockUnits);
        // currentUnit is appended when missing, so a unit outside the category's list can still be
        // shown.
        if (currentUnit != null && !supported.contains(currentUnit)) supported.add(currentUnit);

        int savedIndex = unitSpinner.getSelectedItemPosition();
        // The previous unit is read from the old list before units is replaced, so the choice can
        // be matched by name instead of by position.
        String prevUnit = (savedIndex >= 0 && savedIndex < units.size()) ? units.get(savedIndex) : null;

        // The adapter is replaced only when the list differs, which leaves an unchanged spinner as
        // it is.
        if (!supported.equals(units)) {
            units = supported;
            String[] unitNames = new String[units.size()];
            for (int i = 0; i < unitNames.length; i++) unitNames[i] = QuantityUnits.displayName(context, units.get(i));
            ArrayAdapter<String> unitCat = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, unitNames);
            unitCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            unitSpinner.setAdapter(unitCat);
        }

        // Order of choice: keep the previous unit if unitSelectable, else packet then piece when a
        // weight or pack size is set, else position 0; setSelection is called only when the
        // position differs.
        int mappedPos = unitSelectable && prevUnit != null ? units.indexOf(prevUnit) : -1;
        if (mappedPos < 0 && findMeasureText(subcategory) != null) {
            mappedPos = units.indexOf("packet");
            if (mappedPos < 0) mappedPos = units.indexOf("piece");
        }
        if (mappedPos < 0) mappedPos = 0;
        selectedUnitIndex = mappedPos;
        if (unitSpinner.getSelectedItemPosition() != mappedPos) unitSpinner.setSelection(mappedPos);
    }

    /**
     * Adds the form's underscore-prefixed keys to the request body; category data is skipped for a
     * null or "All" category, and blank attribute values are dropped.
     */
    public final void putFormFields(JSONObject targetBody) throws JSONException {
        CategoryPicker sourceState = formState;
        if (sourceState.selectedCategory != null && !"All".equals(sourceState.selectedCategory)) {
            targetBody.put("_category", sourceState.selectedCategory);
            if (sourceState.selectedSubcategory != null) targetBody.put("_sub", sourceState.selectedSubcategory);
            JSONObject attrsObj = new JSONObject();
            for (Map.Entry<String, String> entry : sourceState.attributeFields.getValues().entrySet()) {
                if (entry.getValue() != null && !entry.getValue().trim().isEmpty()) {
                    attrsObj.put(entry.getKey(), entry.getValue());
                }
            }
            // _attrs is written only if at least one non-blank attribute remains.
            if (attrsObj.length() > 0) targetBody.put("_attrs", attrsObj);
        }
        if (offerEnabled) targetBody.put("_offer", true);
        if (expirySet)    targetBody.put("_expiry", expiresAt);
        int spinVal = unitSpinner.getSelectedItemPosition();
        String targetUnit = (spinVal >= 0 && spinVal < units.size()) ? units.get(spinVal) : null;
        if (unitSelectable && targetUnit != null) targetBody.put("_unit", targetUnit);
        // Media URIs are added only when they point to existing, non-empty local files.
        if (mediaSet != null) {
            if (isExistingFileUri(mediaSet.getPhotoUri())) targetBody.put("_photo", mediaSet.getPhotoUri());
            if (isExistingFileUri(mediaSet.getVideoUri())) targetBody.put("_video", mediaSet.getVideoUri());
        }
    }

    /**
     * Gives the MRP only in offer mode and only when it is above a positive price, e.g. price 80
     * with MRP 100 gives 100, while MRP 70 gives 0.
     */
    public final double effectiveMrp(double priceVal) {
        if (!offerEnabled) return 0.0;
        double mrp = parseAmount(mrpEdit);
        return priceVal > 0.0 && mrp > priceVal ? mrp : 0.0;
    }

    /**
     * Returns null when valid: an empty MRP gives the required error, and an unparseable MRP or
     * one at or below a positive price gives the too-low error; on error the MRP field gets focus.
     */
    public final String validateMrp() {
        if (!offerEnabled) return null;

        EditText err = mrpEdit;
        double mrp = parseAmount(err), price = parseAmount(priceEdit);
        String errMsg = mrp == 0.0 ? context.getString(R.string.form_mrp_required) :
                (mrp < 0 || price > 0 && mrp <= price) ? context.getString(R.string.form_mrp_too_low) : null;

        if (errMsg != null) {
            if (mrpLayout != null) mrpLayout.setError(errMsg);
            if (err != null) err.requestFocus();
        }
        return errMsg;
    }

    /**
     * True when the quantity is typed by hand, the same condition that makes the quantity block
     * visible in refreshFields.
     */
    public final boolean isPieceCategory() {
        CategoryNode qCat = formState.findSelectedSubcategory();
        return findQuantityAttribute(qCat) == null && (qCat == null || !qCat.noStock);
    }

    /**
     * A count attribute is preferred, and quantity is used only when count is absent.
     */
    public static AttributeSpec findQuantityAttribute(CategoryNode subcategory) {
        if (subcategory == null) return null;
        AttributeSpec quantitySpec = subcategory.findItem("count");
        return quantitySpec != null ? quantitySpec : subcategory.findItem("quantity");
    }

    /**
     * Adds the unit suffix to the price field, e.g. "/ " followed by the display name of piece.
     */
    public final void refreshUnitSuffix() {
        if (priceLayout == null) return;

        String unitTag = unitForIndex(unitSpinner.getSelectedItemPosition());
        String displayName = QuantityUnits.displayName(context, unitTag);
        priceLayout.setSuffixText("/ " + displayName);
    }

    /**
     * noStock subcategories always price per piece; without a quantity attribute the spinner unit
     * is used, with out-of-range positions falling back to the first unit.
     */
    public final String unitForIndex(int position) {
        CategoryNode selSub = formState.findSelectedSubcategory();
        if (selSub != null && selSub.noStock) return "piece";

        AttributeSpec quantityAttr = findQuantityAttribute(selSub);
        if (quantityAttr == null) {
            return position >= 0 && position < units.size() ? units.get(position) : units.get(0);
        }

        // With a quantity attribute, quintal and ton units carry through and everything else
        // prices per piece.
        String sizeUnit = quantityAttr.unit == null ? null : quantityAttr.unit.value;
        if ("quintal".equals(sizeUnit)) return "quintal";
        if ("ton".equals(sizeUnit)) return "ton";
        return "piece";
    }

    /**
     * Returns the formatted value of the first measure field keyed weight or pack_size that has a
     * non-blank value, checked in field order.
     */
    public final String findMeasureText(CategoryNode subcategory) {
        if (subcategory == null) return null;
        for (AttributeSpec spec : subcategory.fields) {
            if ("measure".equals(spec.type)) {
                String key = spec.key;
                if ("weight".equals(key) || "pack_size".equals(key)) {
                    String val = formState.attributeFields.getValues().get(key);
                    if (val == null || val.trim().isEmpty()) continue;
                    return spec.formatValue(context, val);
                }
            }
        }
        return null;
    }

    /**
     * noStock gives 1; with no quantity attribute the argument goes to Integer.parseInt, which
     * throws NumberFormatException on non-integer text.
     */
    public final int parseQuantity(String quantityStr) {
        CategoryNode subcategory = formState.findSelectedSubcategory();
        if (subcategory != null && subcategory.noStock) return 1;
        AttributeSpec quantityAttr = findQuantityAttribute(subcategory);

        if (quantityAttr == null) return Integer.parseInt(quantityStr);
        String val = formState.attributeFields.getValues().get(quantityAttr.key);
        // A missing or unparseable attribute value gives 1; others are rounded and kept at least
        // 1, so "2.6" gives 3 and "0.2" or "-4" gives 1.
        if (val == null) return 1;
        double rawQty;
        try {
            rawQty = Double.parseDouble(val);
        } catch (NumberFormatException e) {
            return 1;
        }
        return (int) Math.max(1, Math.round(rawQty));
    }

}
