package unnamed;

import com.google.gson.JsonElement;

/**
 * One choice of a select field or one unit of a measure field: the stored value and its label.
 * The catalog gives it either as a plain string (value and English label) or as
 * {@code {"value": ..., "label": ...}}.
 */
public final class AttributeOption {
    public final String value;
    public final LocalizedName label;

    public AttributeOption(String value, LocalizedName label) {
        this.value = value;
        this.label = label;
    }

    public static AttributeOption of(JsonElement element) {
        if (element.isJsonObject()) {
            // A missing "value" gives an empty string, which is also passed as the label's
            // fallback.
            String value = LocalizedNameRegistry.stringOr(element.getAsJsonObject(), "value", "");
            return new AttributeOption(value, LocalizedName.of(element.getAsJsonObject().get("label"), value));
        }
        // Any other element is read as a string and used as both value and English label.
        String value = element.getAsString();
        return new AttributeOption(value, new LocalizedName(value, null, null));
    }
}
