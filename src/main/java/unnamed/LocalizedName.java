/*
 * Holds a name in English, Hindi and Marathi, with English as the value every lookup falls back
 * to. Instances are built from JSON, selected by language code, joined for display and matched
 * case-insensitively against any of the three.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class LocalizedName {
    public final String english;
    public final String hindi;
    public final String marathi;

    public LocalizedName(String english, String hindi, String marathi) {
        this.english = english;
        this.hindi = hindi;
        this.marathi = marathi;
    }

    /**
     * A null or JSON-null source gives only the fallback as English, and a primitive becomes the
     * English text. Anything else must be an object with optional en, hi and mr keys; a missing en
     * uses the fallback. A JSON array makes getAsJsonObject throw.
     */
    public static LocalizedName of(JsonElement localizedSource, String fallback) {
        if (localizedSource == null || (localizedSource instanceof JsonNull)) {
            return new LocalizedName(fallback, null, null);
        }
        if (localizedSource instanceof JsonPrimitive) {
            return new LocalizedName(localizedSource.getAsString(), null, null);
        }
        JsonObject localizedMap = localizedSource.getAsJsonObject();
        return new LocalizedName(LocalizedNameRegistry.stringOr(localizedMap, "en", fallback), LocalizedNameRegistry.stringOr(localizedMap, "hi", null), LocalizedNameRegistry.stringOr(localizedMap, "mr", null));
    }

    public final String forCurrentLocale(Context context) {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        // Any language other than hi or mr is treated as en, so for example de resolves to the
        // English name.
        if (!"hi".equals(language) && !"mr".equals(language)) {
            language = "en";
        }
        return forLanguage(language);
    }

    public final String forLanguage(String language) {
        String hindi;
        // A missing translation falls back to English; for example forLanguage("mr") with marathi
        // null returns english.
        if ("hi".equals(language) && (hindi = this.hindi) != null) {
            return hindi;
        }
        String marathi = "mr".equals(language) ? this.marathi : null;
        return marathi != null ? marathi : this.english;
    }

    public final String toDisplayString() {
        // Missing translations become empty strings but the separating spaces remain, so english
        // "Rice" alone gives "Rice  ".
        StringBuilder builder = new StringBuilder().append(this.english).append(" ");
        String hindi = this.hindi;
        if (hindi == null) {
            hindi = "";
        }
        StringBuilder builder2 = builder.append(hindi).append(" ");
        String marathi = this.marathi;
        if (marathi == null) {
            marathi = "";
        }
        return builder2.append(marathi).toString();
    }

    public final boolean matchesName(String name) {
        // equalsIgnoreCase returns false for a null argument, so missing translations never match;
        // name itself must be non-null.
        return name.equalsIgnoreCase(this.english) || name.equalsIgnoreCase(this.hindi) || name.equalsIgnoreCase(this.marathi);
    }
}
