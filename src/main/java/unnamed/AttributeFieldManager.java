package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attribute fields of a listing's type (CategoryPicker builds them into container): the
 * inputs by attribute key, the unit pickers of measures, and the values kept across type changes.
 * getValues() reads what the inputs hold now as stored values. The untyped fields are the session
 * metadata role (Crashlytics keys and files) that other classes give it.
 */
public final class AttributeFieldManager {
    public final Context context;
    public final ViewGroup container;
    /**
     * Linked, so inputs keep the order they were added in.
     */
    public final LinkedHashMap<String, View> inputs = new LinkedHashMap<>();
    public final HashMap<String, AutoCompleteTextView> unitInputs = new HashMap<>();
    public final HashMap<String, String> values = new HashMap<>();
    public CategoryNode node;
    /** Told whenever a field's value changes. */
    public Runnable valuesChangeListener;

    public Object baseDir;
    public Object categories;
    public Object metaDataStore;
    public Object pendingValue;
    public Object sessionId;
    public Object store;
    public Object userId;
    public Object valueRef;
    public Object worker;

    public AttributeFieldManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /** The session's file with this name, in the session's folder under baseDir. */
    public final File getSessionFile(String sessionId, String name) {
        // baseDir must hold a File; any other object throws ClassCastException here.
        File dir = new File((File) baseDir, sessionId);
        // The mkdirs() result is not checked: an existing folder is fine, and a failure shows only
        // when the file is used.
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Tells the listener a value changed. */
    public final void notifyChanged() {
        // With no listener set, changes go unreported.
        if (valuesChangeListener != null) valuesChangeListener.run();
    }

    /** The typed text as a value to store: trimmed, null when blank. */
    public static String cleanValue(AttributeSpec attribute, String text) {
        // Null and whitespace-only text both mean no value; the attribute is not consulted.
        if (text == null) return null;
        String value = text.trim();
        return value.isEmpty() ? null : value;
    }

    /** The option whose label (in any language) or value is the text, as its stored value. */
    public static String resolveKey(AttributeSpec attribute, String text) {
        String value = cleanValue(attribute, text);
        // Without an attribute, the cleaned text is returned as is.
        if (attribute == null || value == null) return value;
        for (AttributeOption option : attribute.options) {
            // The value match ignores case; the first matching option wins.
            if (option.value.equalsIgnoreCase(value) || option.label.matchesName(value)) return option.value;
        }
        // Text that matches no option is kept only where the field allows custom entries, else it
        // becomes null.
        return attribute.allowsCustom ? value : null;
    }

    /**
     * The current type's values as the inputs hold them: a switch gives "true" only when on, a
     * select its option value, a measure "number unit" with the unit's value, other fields the
     * trimmed text; empty fields are left out.
     */
    public final Map<String, String> getValues() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        // No type chosen yet means no values.
        if (node == null) return result;
        for (AttributeSpec attribute : node.fields) {
            View input = inputs.get(attribute.key);
            if (input instanceof CompoundButton) {
                // An unchecked switch gives no entry at all, not "false".
                if (((CompoundButton) input).isChecked()) result.put(attribute.key, "true");
                continue;
            }
            // Fields whose input is missing or of another kind are skipped.
            if (!(input instanceof AutoCompleteTextView)) continue;
            String text = ((AutoCompleteTextView) input).getText().toString();
            String value;
            if ("select".equals(attribute.type)) {
                value = resolveKey(attribute, text);
            } else if ("measure".equals(attribute.type)) {
                value = cleanValue(attribute, text);
                if (value != null) {
                    // Grouping commas go, so "1,500" is stored as "1500".
                    value = value.replace(",", "");
                    AutoCompleteTextView unitInput = unitInputs.get(attribute.key);
                    AttributeOption unit = unitInput == null ? null : attribute.findUnit(unitInput.getText().toString());
                    // A missing or unknown unit falls back to the field's first unit, e.g. "1,500"
                    // gives "1500 kg"; a field with no units stores the bare number.
                    if (unit == null && !attribute.units.isEmpty()) unit = attribute.units.get(0);
                    if (unit != null) value = value + " " + unit.value;
                }
            } else {
                value = cleanValue(attribute, text);
            }
            if (value != null) result.put(attribute.key, value);
        }
        return result;
    }
}
