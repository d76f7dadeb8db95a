/*
 * Hides a Spinner and puts a tappable category row in its place. The row opens a two-level catalog
 * sheet: category tiles with keyword suggestions and custom categories, then the list of types in
 * one category. It also builds the attribute inputs for the chosen type. Picks from the sheet
 * (through selectAndDismiss) and restored drafts both go through bindSelection. That method
 * resolves the category, keeps the type only if the catalog has it, rebuilds the
 * AttributeFieldManager's inputs from a values map kept between rebinds, updates the row and runs
 * onChanged. fillProduct copies the result onto a Product, and validate checks it before saving.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Replaces a Spinner with a category field that opens a catalog sheet – an emoji-tiled
 * category grid that drills into a type list – and builds the attribute fields for
 * whatever type is chosen.
 *
 * <p>The Spinner is hidden; the picker inflates its own {@code view_category_field}
 * right after it, copying the Spinner's layout params.
 */
public final class CategoryPicker {

    public final Context context;
    public final TextView emojiView;
    public final TextView labelView;
    public final TextView subLabelView;
    public final View detailsContainer;
    public final TextView detailsTitleView;
    /**
     * Owns the attribute inputs; bindSelection and validate read and replace its node, values,
     * inputs and unitInputs fields directly.
     */
    public final AttributeFieldManager attributeFields;

    /**
     * "All" is the no-category state: the row shows the choose hint and validate rejects it. Any
     * other value is a catalog key from canonicalName or a custom category name.
     */
    public String selectedCategory = "All";
    /**
     * Null when no type is chosen; otherwise a key that exists in selectedCategory's catalog
     * group, as bindSelection stores node.key.
     */
    public String selectedSubcategory;

    /**
     * Read only by validate: when both equal the current selection and no type is set, validation
     * passes without any further check.
     */
    public String lastCategory, lastSubcategory;
    /**
     * Run at the end of every bindSelection, including restores and reselecting the same type.
     */
    public Runnable onChanged;
    /**
     * Its text feeds the keyword suggestions in showCategoryGrid and the blocked-reason check in
     * validate; a null field or null text counts as no text.
     */
    public EditText searchInput;
    public EditText customInput;

    // Category-sheet views.
    public CategorySheet sheet;
    /**
     * These sheet views are not assigned in this class. showCategoryGrid and showSubcategories
     * dereference them, so they must be set before either runs.
     */
    public TextView titleView;
    public TextView backView;
    public LinearLayout listContainer;

    public CategoryPicker(Context context, Spinner hiddenSpinner) {
        this.context = context;

        android.view.ViewGroup parent = (android.view.ViewGroup) hiddenSpinner.getParent();
        // The picker is inserted at index + 1, directly after the now-hidden Spinner, so it takes
        // the Spinner's place in the parent's child order.
        int index = parent.indexOfChild(hiddenSpinner);
        View pickerView = LayoutInflater.from(context)
                .inflate(R.layout.view_category_field, parent, false);
        android.view.ViewGroup.LayoutParams spinnerParams = hiddenSpinner.getLayoutParams();
        hiddenSpinner.setVisibility(View.GONE);
        // The params are copied into a new object, keeping the margins when the Spinner had
        // MarginLayoutParams, so the picker and the hidden Spinner don't share one params
        // instance.
        parent.addView(pickerView, index + 1, spinnerParams instanceof android.view.ViewGroup.MarginLayoutParams
                ? new android.view.ViewGroup.MarginLayoutParams((android.view.ViewGroup.MarginLayoutParams) spinnerParams)
                : new android.view.ViewGroup.LayoutParams(spinnerParams));

        View row = pickerView.findViewById(R.id.rowCategoryChoice);
        emojiView = pickerView.findViewById(R.id.tvCategoryChoiceEmoji);
        labelView = pickerView.findViewById(R.id.tvCategoryChoiceMain);
        subLabelView = pickerView.findViewById(R.id.tvCategoryChoiceSub);
        detailsContainer = pickerView.findViewById(R.id.layoutCategoryDetails);
        detailsTitleView = pickerView.findViewById(R.id.tvCategoryDetailsTitle);
        // The attribute inputs get their own container inside the inflated field, which
        // bindSelection empties and refills.
        attributeFields = new AttributeFieldManager(context,
                (ViewGroup) pickerView.findViewById(R.id.layoutCategoryFields));

        row.setOnClickListener(new CategoryClickListener(this, 0));
        pickerView.findViewById(R.id.tvListingRules)
                .setOnClickListener(new RulesClickListener(context, 0));
    }

    // ================= category sheet =================

    /** Level 1: keyword suggestions, every category as a tile, then the custom categories. */
    public final void showCategoryGrid() {
        titleView.setText(R.string.catalog_sheet_title);
        backView.setVisibility(View.GONE);
        // The whole list is rebuilt every time, so the back link from showSubcategories starts
        // from an empty container.
        listContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Keyword suggestions based on the search text, at most three distinct types.
        List<SearchResult> suggestions = new ArrayList<>();
        // Lowercased with Locale.ROOT so matching doesn't change with the device locale. A missing
        // search field gives an empty query, whose single empty word is skipped below.
        String query = searchInput == null || searchInput.getText() == null
                ? ""
                : searchInput.getText().toString().toLowerCase(Locale.ROOT);
        // Splits on runs of anything that is not a letter or digit, and skips words under three
        // characters. Example: "tv for car" gives "tv" (skipped), then "for" and "car", each
        // searched in turn.
        for (String word : query.split("[^\\p{L}\\p{N}]+")) {
            if (word.length() < 3) {
                continue;
            }
            for (SearchResult match : (List<SearchResult>) CatalogManager.getCatalog().search(word)) {
                boolean duplicate = false;
                for (SearchResult existing : suggestions) {
                    // Identity comparison: a catalog item found by two different words is listed
                    // once.
                    if (existing.item == match.item) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    suggestions.add(match);
                }
                // Checked after each match and again after each word, so both loops stop as soon
                // as three suggestions are collected.
                if (suggestions.size() == 3) {
                    break;
                }
            }
            if (suggestions.size() == 3) {
                break;
            }
        }
        // Both section headers appear only when there are suggestions; otherwise the grid is the
        // first thing in the list.
        if (!suggestions.isEmpty()) {
            addSectionHeader(context.getString(R.string.catalog_suggested));
            for (SearchResult match : suggestions) {
                addCategoryRow(match.group, match.item, true);
            }
            addSectionHeader(context.getString(R.string.catalog_all_categories));
        }

        GridLayout grid = new GridLayout(context);
        // Five columns on screens at least 600dp wide, three otherwise.
        int columns = context.getResources().getConfiguration().screenWidthDp >= 600 ? 5 : 3;
        grid.setColumnCount(columns);

        List<CategoryGroup> groups = CatalogManager.getCatalog().categories;
        for (int i = 0; i < groups.size(); i++) {
            CategoryGroup group = groups.get(i);
            View tile = inflater.inflate(R.layout.item_category_tile, grid, false);

            TextView emoji = tile.findViewById(R.id.tvTileEmoji);
            emoji.setText(group.emoji);
            tintBackground(emoji, group.color);

            ((TextView) tile.findViewById(R.id.tvTileLabel)).setText(group.label.forCurrentLocale(context));
            tile.setOnClickListener(v -> showSubcategories(group));

            GridLayout.LayoutParams params = (GridLayout.LayoutParams) tile.getLayoutParams();
            // Width 0 with a column weight of 1 makes all columns share the row width equally.
            // Tile i goes to column i % columns and row i / columns; with 3 columns, tile 7 lands
            // in column 1 of row 2.
            params.width = 0;
            params.columnSpec = GridLayout.spec(i % columns, 1f);
            params.rowSpec = GridLayout.spec(i / columns);
            grid.addView(tile, params);
        }
        listContainer.addView(grid);

        // Saved custom categories that now match a catalog category are left out, since that
        // category already has its own tile.
        List<String> customs = new ArrayList<>();
        for (String custom : (List<String>) DataManager.getInstance().loadCustomCategories()) {
            if (CatalogManager.getCatalog().findCategory(custom) == null) {
                customs.add(custom);
            }
        }
        if (!customs.isEmpty()) {
            addSectionHeader(context.getString(R.string.catalog_custom_header));
            for (String custom : customs) {
                // A custom row is checked when its name matches selectedCategory ignoring case.
                // Tapping it selects the category with no type.
                addSubcategoryRow("📦", custom, null,
                        custom.equalsIgnoreCase(selectedCategory),
                        v -> selectAndDismiss(custom, null));
            }
        }

        TextView addOwn = new TextView(context);
        addOwn.setText(R.string.catalog_add_own);
        addOwn.setTextColor(context.getColor(R.color.terracotta));
        addOwn.setTextSize(14f);
        int padding = dpToPx(14);
        addOwn.setPadding(dpToPx(4), padding, dpToPx(4), padding);
        addOwn.setOnClickListener(new CategoryClickListener(this, 1));
        listContainer.addView(addOwn);
    }

    /** Level 2: the subcategories of one group. */
    public final void showSubcategories(CategoryGroup group) {
        // The back link rebuilds the level-1 grid rather than restoring a saved view.
        titleView.setText(group.label.forCurrentLocale(context));
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(v -> showCategoryGrid());
        listContainer.removeAllViews();

        for (CategoryNode node : group.subcategories) {
            addCategoryRow(group, node, false);
        }
    }

    public final void addCategoryRow(CategoryGroup group, CategoryNode node, boolean searchResult) {
        String meta;
        if (searchResult) {
            // A search result's subtitle names the group it belongs to, because it is shown
            // outside that group.
            meta = context.getString(R.string.catalog_in_category,
                    group.label.forCurrentLocale(context));
        } else {
            List<String> labels = new ArrayList<>();
            for (AttributeSpec attribute : node.fields) {
                // Only the first four attribute labels are used. A type with Brand, Model, Year,
                // Color and Size shows "Brand · Model · Year · Color".
                if (labels.size() == 4) {
                    break;
                }
                labels.add(attribute.label.forCurrentLocale(context));
            }
            meta = android.text.TextUtils.join(" · ", labels);
        }
        // The check mark needs both the group key and the type key to match, so a type with the
        // same key in another group isn't marked.
        boolean current = group.key.equals(selectedCategory) && node.key.equals(selectedSubcategory);
        View row = addSubcategoryRow(node.emoji, node.label.forCurrentLocale(context), meta, current,
                v -> selectAndDismiss(group.key, node.key));
        // The row comes back from addSubcategoryRow already added, and only its emoji circle is
        // tinted with the group colour here.
        View emoji = row.findViewById(R.id.tvRowEmoji);
        tintBackground((TextView) emoji, group.color);
    }

    public final void addSectionHeader(String title) {
        TextView header = new TextView(context);
        header.setText(title);
        header.setTextColor(context.getColor(R.color.text_secondary));
        header.setTextSize(12.5f);
        header.setAllCaps(true);
        header.setLetterSpacing(0.06f);
        header.setPadding(dpToPx(4), dpToPx(14), dpToPx(4), dpToPx(6));
        listContainer.addView(header);
    }

    public final View addSubcategoryRow(String emoji, String title, String subtitle, boolean selected, View.OnClickListener clickListener) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_subcategory_row, listContainer, false);
        ((TextView) row.findViewById(R.id.tvRowEmoji)).setText(emoji);
        ((TextView) row.findViewById(R.id.tvRowTitle)).setText(title);

        TextView subtitleView = row.findViewById(R.id.tvRowSubtitle);
        // A null or empty subtitle hides its view instead of leaving a blank line.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
        }

        row.findViewById(R.id.tvRowCheck).setVisibility(selected ? View.VISIBLE : View.GONE);
        row.setOnClickListener(clickListener);
        listContainer.addView(row);
        // Returned so callers can style the row further; it is already in listContainer.
        return row;
    }

    public final void selectAndDismiss(String category, String subcategory) {
        // Keep the attribute values the seller already filled in.
        bindSelection(category, subcategory, new LinkedHashMap<>(
                attributeFields.getValues()));
        // The sheet is dismissed only when one has been set.
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    public final void fillProduct(Product product) {
        // With no category chosen this writes "All" and a null subcategory.
        product.setCategory(selectedCategory);
        product.setSubcategory(selectedSubcategory);
        product.setAttributes(attributeFields.getValues());
    }

    public static void tintBackground(TextView circle, int color) {
        Drawable background = circle.getBackground();
        // A GradientDrawable is mutated first, so the new colour doesn't reach other views that
        // share its drawable state. Both branches use the given colour with its alpha replaced by
        // 0x26, and a null background is left alone.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x26));
        } else if (background != null) {
            circle.setBackgroundTintList(ColorStateList.valueOf(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x26)));
        }
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 14dp at density 2.75 is 38.5, plus 0.5 gives 39 after
        // truncation.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ================= shared helpers =================


    /** The catalog key a typed category stands for; a custom category keeps its own name. */
    public static String canonicalName(String name) {
        String key = CatalogManager.getCatalog().findKey(name);
        // A name findKey doesn't recognise, such as a seller's own category, comes back unchanged.
        return key != null ? key : name;
    }

    public final CategoryNode findSelectedSubcategory() {
        // Null when no type is selected or the pair is not in the catalog.
        return CatalogManager.getCatalog().getItem(selectedCategory, selectedSubcategory);
    }

    /** A saved draft's category, type and values are shown again (as a fresh selection). */
    public final void restoreSelection(String category, String subcategory, Map<String, String> attributes) {
        bindSelection(category, subcategory, attributes);
    }

    /** (Re)binds the display with an explicit category/subcategory and optional values. */
    public final void bindSelection(String category, String subcategory, Map<String, String> attributes) {
        // A blank category means "All"; otherwise use its canonical name.
        String resolvedCategory = category == null || category.trim().isEmpty()
                ? "All" : canonicalName(category.trim());
        // Any casing of "all" collapses to the exact "All" that the rest of the class compares
        // with equals.
        selectedCategory = "All".equalsIgnoreCase(resolvedCategory)
                ? "All" : resolvedCategory;
        // Keep only a type that exists in this category.
        CategoryNode node = CatalogManager.getCatalog().getItem(selectedCategory, subcategory);
        // Storing node.key rather than the argument normalises the type to the catalog's key. A
        // type unknown in this category becomes null, which also leaves no attribute inputs below.
        selectedSubcategory = node == null ? null : node.key;

        AttributeFieldManager fields = attributeFields;
        // fields.values outlives each rebind and can hold keys of any type. Switching to another
        // type and back can therefore bring earlier entries back.
        CategoryNode previousNode = (CategoryNode) fields.node;
        HashMap<String, String> values = (HashMap<String, String>) fields.values;
        // On the first bind there is no previous type, and the stored values are used as they are.
        if (previousNode != null) {
            // Drop the previous type's keys, then take over what its inputs currently hold.
            for (AttributeSpec attribute : previousNode.fields) {
                values.remove(attribute.key);
            }
            values.putAll(fields.getValues());
        }
        // Explicitly passed attributes override carried-over values with the same key.
        if (attributes != null) {
            values.putAll(attributes);
        }
        ViewGroup container = (ViewGroup) fields.container;
        // Old inputs and both lookup maps are cleared before node is replaced, so inputs and
        // unitInputs only ever describe the current type.
        container.removeAllViews();
        LinkedHashMap<String, View> inputs = (LinkedHashMap<String, View>) fields.inputs;
        inputs.clear();
        HashMap<String, AutoCompleteTextView> unitInputs = (HashMap<String, AutoCompleteTextView>) fields.unitInputs;
        unitInputs.clear();
        fields.node = node;
        if (node != null) {
            Context fieldContext = (Context) fields.context;
            LayoutInflater inflater = LayoutInflater.from(fieldContext);
            for (AttributeSpec attribute : node.fields) {
                String label = attribute.label.forCurrentLocale(fieldContext)
                        + (node.required.contains(attribute.key) ? " *" : "");
                String key = attribute.key;
                String value = values.get(key);
                String type = attribute.type;
                // A boolean becomes a switch that is on only for the exact stored string "true";
                // it is stored in inputs but has no text watcher.
                if ("bool".equals(type)) {
                    SwitchMaterial toggle = (SwitchMaterial) inflater.inflate(R.layout.item_attr_bool, container, false);
                    toggle.setText(label);
                    toggle.setChecked("true".equals(value));
                    toggle.setOnCheckedChangeListener(new AttributeToggleListener(0, fields));
                    container.addView(toggle);
                    inputs.put(key, toggle);
                    continue;
                }
                LocalizedName helper = attribute.helper;
                if ("measure".equals(type)) {
                    View measureView = inflater.inflate(R.layout.item_attr_measure, container, false);
                    TextInputLayout numberLayout = measureView.findViewById(R.id.tilMeasureNumber);
                    AutoCompleteTextView numberInput = measureView.findViewById(R.id.etMeasureNumber);
                    AutoCompleteTextView unitInput = measureView.findViewById(R.id.etMeasureUnit);
                    numberLayout.setHint(label);
                    if (helper != null) {
                        numberLayout.setHelperText(helper.forCurrentLocale(fieldContext));
                    }
                    List<String> unitLabels = new ArrayList<>();
                    List<AttributeOption> units = attribute.units;
                    for (AttributeOption unit : units) {
                        unitLabels.add(unit.label.forCurrentLocale(fieldContext));
                    }
                    unitInput.setAdapter(new ArrayAdapter<>(fieldContext, android.R.layout.simple_list_item_1, unitLabels));
                    // TYPE_NULL plus a null key listener makes the unit field selectable from its
                    // dropdown only.
                    unitInput.setInputType(InputType.TYPE_NULL);
                    unitInput.setKeyListener(null);
                    // The first unit is the default. With no units at all, the unit field stays
                    // empty.
                    AttributeOption unit = units.isEmpty() ? null : units.get(0);
                    // A stored value is split into its number and unit.
                    String[] parts = LocalizedNameRegistry.splitQuantity(value);
                    // When splitQuantity returns null, the number stays empty and the default unit
                    // is shown. A saved unit that findUnit doesn't recognise also falls back to
                    // the default.
                    if (parts != null) {
                        // setText with filter false fills the field without opening its dropdown.
                        numberInput.setText(parts[0], false);
                        AttributeOption savedUnit = attribute.findUnit(parts[1]);
                        if (savedUnit != null) {
                            unit = savedUnit;
                        }
                    }
                    if (unit != null) {
                        unitInput.setText(unit.label.forCurrentLocale(fieldContext), false);
                    }
                    numberInput.addTextChangedListener(new RunnableTextWatcher(new AttributeInputTask(fields, numberLayout, 1), 0));
                    unitInput.addTextChangedListener(new RunnableTextWatcher(new AttributeInputTask(fields, null, 2), 0));
                    container.addView(measureView);
                    // For a measure, inputs holds the number field and unitInputs holds the unit
                    // field, both under the attribute's key.
                    inputs.put(key, numberInput);
                    unitInputs.put(key, unitInput);
                    continue;
                }
                boolean isSelect = "select".equals(type);
                List<AttributeOption> options = attribute.options;
                boolean allowsCustom = attribute.allowsCustom;
                // Select fields that allow custom text keep any stored value. Locked ones keep it
                // only if it equals an option value, ignoring case.
                if (value != null && isSelect && !allowsCustom) {
                    // A stored value that is not one of the options is dropped.
                    AttributeOption match = null;
                    for (AttributeOption option : options) {
                        if (option.value.equalsIgnoreCase(value)) {
                            match = option;
                            break;
                        }
                    }
                    if (match == null) {
                        value = null;
                    }
                }
                TextInputLayout layout = (TextInputLayout) inflater.inflate(isSelect
                        ? R.layout.item_attr_select : R.layout.item_attr_text, container, false);
                layout.setHint(label);
                AutoCompleteTextView input = layout.findViewById(R.id.etAttr);
                if (isSelect) {
                    List<String> optionLabels = new ArrayList<>();
                    for (AttributeOption option : options) {
                        optionLabels.add(option.label.forCurrentLocale(fieldContext));
                    }
                    input.setAdapter(new ArrayAdapter<>(fieldContext, android.R.layout.simple_list_item_1, optionLabels));
                    // Without custom values the dropdown can only be picked from. With them,
                    // typing stays on and the new focus listener wraps whichever one was already
                    // set.
                    if (!allowsCustom) {
                        input.setInputType(InputType.TYPE_NULL);
                        input.setKeyListener(null);
                    } else {
                        View.OnFocusChangeListener previousListener = input.getOnFocusChangeListener();
                        input.setOnFocusChangeListener(new DropdownFocusListener(previousListener, input, 1));
                    }
                } else if ("number".equals(type)) {
                    // The "year" key takes whole numbers only; other number fields also allow a
                    // decimal point.
                    input.setInputType("year".equals(key)
                            ? InputType.TYPE_CLASS_NUMBER
                            : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    AttributeOption unit = attribute.unit;
                    if (unit != null) {
                        layout.setSuffixText(unit.label.forCurrentLocale(fieldContext));
                    }
                }
                if (helper != null) {
                    layout.setHelperText(helper.forCurrentLocale(fieldContext));
                }
                if (value != null) {
                    if (isSelect) {
                        // Select fields show the option's display form of the stored value rather
                        // than the raw value.
                        value = attribute.displayValue(fieldContext, value);
                    }
                    input.setText(value, false);
                }
                input.addTextChangedListener(new RunnableTextWatcher(new AttributeInputTask(fields, layout, 0), 0));
                container.addView(layout);
                inputs.put(key, input);
            }
            // Fields whose options depend on another field follow that field's text.
            for (AttributeSpec attribute : node.fields) {
                if (attribute.parentKey != null && !attribute.dependentOptions.isEmpty()) {
                    View child = inputs.get(attribute.key);
                    View parentField = inputs.get(attribute.parentKey);
                    // Both ends must be dropdown text fields; if either is a switch or absent, no
                    // link is made.
                    if (child instanceof AutoCompleteTextView && parentField instanceof AutoCompleteTextView) {
                        AutoCompleteTextView childInput = (AutoCompleteTextView) child;
                        TextView parentInput = (AutoCompleteTextView) parentField;
                        LinkedFieldWatcher update = new LinkedFieldWatcher(fields, attribute, parentInput, childInput, 0);
                        // Run once now so the child's options match the parent's restored text
                        // before any edit.
                        update.run();
                        parentInput.addTextChangedListener(new RunnableTextWatcher(update, 0));
                        View.OnFocusChangeListener previousListener = childInput.getOnFocusChangeListener();
                        childInput.setOnFocusChangeListener(new DropdownFocusListener(previousListener, childInput, 0));
                    }
                }
            }
        }

        CategoryGroup group = CatalogManager.getCatalog().getCategory(selectedCategory);
        CategoryNode selected = group == null
                ? null
                : group.findItem(selectedSubcategory);

        // The row has three states: no category, a custom category with no catalog group, or a
        // catalog category with or without a type. The first two use fixed emoji and fixed
        // colours.
        boolean hasCategory = !"All".equals(selectedCategory);
        if (!hasCategory) {
            emojiView.setText("\uD83D\uDDC2\uFE0F");
            tintBackground(emojiView, 0xFF0B5F86);
            labelView.setText(R.string.hint_choose_category);
            subLabelView.setText(R.string.catalog_choose_hint);
        } else if (group == null) {
            emojiView.setText("📦");
            tintBackground(emojiView, 0xFF6B6B76);
            labelView.setText(selectedCategory);
            subLabelView.setText(R.string.catalog_custom_category);
        } else {
            // With a type, the row shows the type and names its group underneath; without one, it
            // shows the group and asks for a type.
            emojiView.setText(selected != null ? selected.emoji : group.emoji);
            tintBackground(emojiView, group.color);
            labelView.setText(selected != null
                    ? selected.label.forCurrentLocale(context) : group.label.forCurrentLocale(context));
            subLabelView.setText(selected != null
                    ? group.label.forCurrentLocale(context)
                    : context.getString(R.string.catalog_choose_type));
        }

        // The details header shows only for a type that has at least one attribute.
        boolean hasAttributes = selected != null && !selected.fields.isEmpty();
        detailsContainer.setVisibility(hasAttributes ? View.VISIBLE : View.GONE);
        if (hasAttributes) {
            detailsTitleView.setText(context.getString(R.string.catalog_details_title,
                    selected.label.forCurrentLocale(context)));
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }

    // ================= validation =================

    /** @return an error message, or null when the selection is valid. */
    public final String validate() {
        if (lastCategory != null && lastCategory.equals(selectedCategory)
                && Objects.equals(lastSubcategory, selectedSubcategory)
                && selectedSubcategory == null) {
            return null;
        }
        if ("All".equals(selectedCategory)) {
            return context.getString(R.string.msg_choose_category);
        }
        CategoryGroup group = CatalogManager.getCatalog().getCategory(selectedCategory);
        // Custom categories have no catalog group, so they are never asked for a type.
        if (group != null && selectedSubcategory == null) {
            return context.getString(R.string.catalog_err_choose_type,
                    group.label.forCurrentLocale(context));
        }
        String attributeError = null;
        AttributeFieldManager fields = attributeFields;
        CategoryNode node = (CategoryNode) fields.node;
        if (node != null) {
            for (AttributeSpec attribute : node.fields) {
                View view = ((LinkedHashMap<String, View>) fields.inputs).get(attribute.key);
                // Switches have no text to check and are skipped.
                if (!(view instanceof AutoCompleteTextView)) {
                    continue;
                }
                AutoCompleteTextView input = (AutoCompleteTextView) view;
                // The error is shown on the nearest enclosing TextInputLayout, if any.
                View ancestor = input;
                // Climbs the parent chain until a TextInputLayout is found; a measure's number
                // field reaches its tilMeasureNumber layout this way. If none is found, layout
                // stays null and only focus is moved.
                while (ancestor != null && !(ancestor instanceof TextInputLayout)) {
                    ancestor = ancestor.getParent() instanceof View ? (View) ancestor.getParent() : null;
                }
                TextInputLayout layout = (TextInputLayout) ancestor;
                String value = AttributeFieldManager.cleanValue(attribute, input.getText().toString());
                Context fieldContext = (Context) fields.context;
                String label = attribute.label.forCurrentLocale(fieldContext);
                // An empty optional field passes; an empty required one is an error.
                if (value == null) {
                    if (node.required.contains(attribute.key)) {
                        attributeError = fieldContext.getString(R.string.catalog_err_required, label);
                    }
                } else {
                    String type = attribute.type;
                    if ("number".equals(type) || "measure".equals(type)) {
                        if ("measure".equals(type)) {
                            // Thousands separators are stripped first, so "1,250" parses as 1250.
                            value = value.replace(",", "");
                        }
                        try {
                            double number = Double.parseDouble(value);
                            // Negative numbers fail. A "year" must also lie between 1900 and next
                            // calendar year inclusive, so 1899 fails.
                            int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
                            if (number < 0.0
                                    || ("year".equals(attribute.key) && (number < 1900.0 || number > maxYear))) {
                                attributeError = fieldContext.getString(R.string.catalog_err_number, label);
                            }
                        } catch (NumberFormatException e) {
                            // Unparsable text such as "12a" gives the same number error.
                            attributeError = fieldContext.getString(R.string.catalog_err_number, label);
                        }
                    }
                }
                // Only the first failing field gets its error shown and focus, and the loop stops
                // there.
                if (attributeError != null) {
                    if (layout != null) {
                        layout.setError(attributeError);
                    }
                    input.requestFocus();
                    break;
                }
            }
        }
        // The blocked-reason check runs only when every field passes. It gets a copy of the values
        // and the search text, or null when there is none.
        return attributeError != null
                ? attributeError
                : NameFormatter.getBlockedReason(context, selectedCategory,
                new LinkedHashMap<>(attributeFields.getValues()), searchInput == null || searchInput.getText() == null
                        ? null : searchInput.getText().toString());
    }
}
