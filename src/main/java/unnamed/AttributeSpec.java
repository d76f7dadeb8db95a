package unnamed;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One attribute field of the catalog ("fields" in catalog.json), e.g. brand, condition, weight.
 * Its type is "text", "number", "select", "measure" (a number with a unit) or "bool". A field
 * with a "parent" takes its options from "dependentOptions" under the parent field's value.
 */
public final class AttributeSpec {
    public final String key;
    public final String type;
    public final LocalizedName label;
    /** Helper text under the input, or null. */
    public final LocalizedName helper;
    public final List<AttributeOption> options;
    public final List<AttributeOption> units;
    /** The fixed unit of a number field, or null. */
    public final AttributeOption unit;
    public final boolean allowsCustom;
    public final boolean filterable;
    public final String parentKey;
    /** Parent field value to the options offered for it. */
    public final Map dependentOptions;

    public AttributeSpec(JsonObject object, String key) {
        this.key = key;
        // A missing type means a plain text field.
        this.type = LocalizedNameRegistry.stringOr(object, "type", "text");
        // The key is passed as the label's fallback.
        this.label = LocalizedName.of(object.get("label"), key);
        this.helper = object.has("helper") ? LocalizedName.of(object.get("helper"), "") : null;
        this.options = optionList(object, "options");
        this.units = optionList(object, "units");
        this.unit = object.has("unit") ? AttributeOption.of(object.get("unit")) : null;
        // An absent allowCustom or filterable means false.
        this.allowsCustom = object.has("allowCustom") && object.get("allowCustom").getAsBoolean();
        this.filterable = object.has("filterable") && object.get("filterable").getAsBoolean();
        this.parentKey = LocalizedNameRegistry.stringOr(object, "parent", null);
        LinkedHashMap<String, List<String>> dependent = new LinkedHashMap<>();
        // Anything but an object under dependentOptions is ignored; each entry must hold an array,
        // or getAsJsonArray throws.
        if (object.has("dependentOptions") && object.get("dependentOptions").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("dependentOptions").entrySet()) {
                ArrayList<String> values = new ArrayList<>();
                for (JsonElement value : entry.getValue().getAsJsonArray()) {
                    values.add(value.getAsString());
                }
                // The lists and the map are unmodifiable, so callers can't change a loaded field.
                dependent.put(entry.getKey(), Collections.unmodifiableList(values));
            }
        }
        this.dependentOptions = Collections.unmodifiableMap(dependent);
    }

    public static List<AttributeOption> optionList(JsonObject object, String name) {
        ArrayList<AttributeOption> list = new ArrayList<>();
        // A missing or non-array entry gives an empty list, never null.
        if (object.has(name) && object.get(name).isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray(name)) {
                list.add(AttributeOption.of(element));
            }
        }
        return Collections.unmodifiableList(list);
    }

    /** The unit with this value (or a common spelling of it, e.g. "kgs"), or null. */
    public final AttributeOption findUnit(String value) {
        if (value == null) {
            return null;
        }
        // The root locale keeps lower-casing independent of the device language, e.g. Turkish
        // dotless i.
        String lower = value.trim().toLowerCase(Locale.ROOT);
        // Unknown spellings give a null alias; equalsIgnoreCase(null) is false, so that test then
        // never matches.
        String alias = (String) LocalizedNameRegistry.unitAliases.get(lower);
        for (AttributeOption option : units) {
            // Units are tried in order, and the first match by value, alias or label wins.
            if (option.value.equalsIgnoreCase(lower) || option.value.equalsIgnoreCase(alias)
                    || option.label.matchesName(value.trim())) {
                return option;
            }
        }
        return null;
    }

    /** A select field's stored value as its option label in the app's language. */
    public final String displayValue(Context context, String value) {
        for (AttributeOption option : options) {
            // A value that no option matches is returned unchanged.
            if (option.value.equalsIgnoreCase(value)) {
                return option.label.forCurrentLocale(context);
            }
        }
        return value;
    }

    /**
     * A stored value as shown to a reader: option labels for selects, grouped numbers with their
     * unit for numbers and measures ("1500 kg" gives "1,500 kg"), a tick for a true flag.
     */
    public final String formatValue(Context context, String value) {
        if ("select".equals(type)) {
            return displayValue(context, value);
        }
        if ("bool".equals(type)) {
            // Anything other than "true" is shown as stored.
            return "true".equals(value) ? "\u2713" : value;
        }
        if ("measure".equals(type)) {
            String[] parts = LocalizedNameRegistry.splitQuantity(value);
            // A value that doesn't split into number and unit is shown as stored.
            if (parts == null) {
                return value;
            }
            AttributeOption found = findUnit(parts[1]);
            String unitText = found != null ? found.label.forCurrentLocale(context) : parts[1];
            String number = LocalizedNameRegistry.formatNumber(parts[0]);
            // An empty unit label leaves the bare number.
            return unitText.isEmpty() ? number : number + " " + unitText;
        }
        if ("number".equals(type)) {
            // value must not be null here, since trim() is called on it.
            String number = LocalizedNameRegistry.formatNumber(value.trim());
            return unit == null ? number : number + " " + unit.label.forCurrentLocale(context);
        }
        return value;
    }
}
