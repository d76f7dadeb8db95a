package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Category names, keys and emoji read from the catalog ({@link CatalogManager}), and a few small
 * text helpers around them.
 */
public final class CategoryLabels {

    /** Indian state and union territory names, lower-cased, used to trim addresses to a place. */
    public static final String[] STATES = {
            "andhra pradesh", "arunachal pradesh", "assam", "bihar", "chhattisgarh", "goa", "gujarat",
            "haryana", "himachal pradesh", "jharkhand", "karnataka", "kerala", "madhya pradesh",
            "maharashtra", "manipur", "meghalaya", "mizoram", "nagaland", "odisha", "punjab", "rajasthan",
            "sikkim", "tamil nadu", "telangana", "tripura", "uttar pradesh", "uttarakhand", "west bengal",
            "delhi", "jammu and kashmir", "ladakh", "puducherry", "chandigarh", "andaman and nicobar islands",
            "dadra and nagar haveli and daman and diu", "lakshadweep"
    };

    /**
     * emoji() falls back to this for null and unknown categories.
     */
    public static final String DEFAULT_EMOJI = "\ud83d\udce6";

    private CategoryLabels() {
    }

    /** The catalog's category keys in catalog order. */
    public static ArrayList allCategories() {
        ArrayList keys = new ArrayList();
        for (CategoryGroup group : (Iterable<CategoryGroup>) CatalogManager.getCatalog().categories) {
            keys.add(group.key);
        }
        return keys;
    }

    /**
     * The catalog key a product's category stands for: keys, aliases and category names in any
     * language all map to the key ("sabzi" gives "Vegetables"). Unknown names (sellers' own
     * categories, "All") come back trimmed; null stays null.
     */
    public static String canonicalKey(String category) {
        if (category == null) {
            return null;
        }
        String key = CatalogManager.getCatalog().findKey(category);
        // Only the fallback is trimmed; a match returns the key as the catalog holds it.
        return key != null ? key : category.trim();
    }

    /** A category's name in the app's language; unknown categories show as given. */
    public static String displayName(Context context, String category) {
        if (category == null) {
            return "";
        }
        CategoryGroup group = CatalogManager.getCatalog().findCategory(category);
        return group != null ? group.label.forCurrentLocale(context) : category;
    }

    /** "Category › Subcategory" in the app's language, or just the category without a subcategory. */
    public static String categoryPath(Context context, String category, String subcategory) {
        String name = displayName(context, category);
        if (subcategory == null || subcategory.trim().isEmpty()) {
            return name;
        }
        // Looked up under the canonical key, so aliases and translated names still find it;
        // unknown subcategories show as given.
        CategoryNode node = CatalogManager.getCatalog().getItem(canonicalKey(category), subcategory);
        return name + " \u203a " + (node != null ? node.label.forCurrentLocale(context) : subcategory);
    }

    /** The category's emoji from the catalog, or a parcel for unknown categories. */
    public static String emoji(String category) {
        CategoryGroup group = category == null ? null : CatalogManager.getCatalog().findCategory(category);
        return group != null ? group.emoji : DEFAULT_EMOJI;
    }

    /** The name a product's shop goes by: its shop name, else its seller's name, else the app's. */
    public static String shopLabel(Context context, Product product) {
        String shop = product.getShopName();
        // Blank names fall through to the next choice.
        if (shop != null && !shop.trim().isEmpty()) {
            return shop.trim();
        }
        String owner = product.getOwnerName();
        if (owner != null && !owner.trim().isEmpty()) {
            return owner.trim();
        }
        return context.getString(R.string.app_name);
    }

    /** Message text ready to send: runs of blank lines left by empty parts close up, ends trimmed. */
    public static String finalizeText(String text) {
        // Three or more newlines become one blank line: "a\n\n\n\nb" gives "a\n\nb".
        return text.replaceAll("\n{3,}", "\n\n").trim();
    }

    /** Opens a WhatsApp chat with {@code mobile} (Indian numbers get +91) with the message typed in. */
    public static void openWhatsApp(Activity activity, String mobile, String message) {
        String digits = mobile.replaceAll("[^0-9]", "");
        // 11 digits lose a leading 0 and 10 digits gain 91: "0 12345 67890" becomes
        // "911234567890"; other lengths pass unchanged.
        if (digits.length() == 11 && digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        if (digits.length() == 10) {
            digits = "91" + digits;
        }
        // The message is percent-encoded, so spaces, newlines and & stay inside the text
        // parameter.
        Uri uri = Uri.parse("https://wa.me/" + digits + "?text=" + Uri.encode(message));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app can open the link; a toast is shown instead of the exception escaping.
            AppUtils.showToast(activity, R.string.msg_no_browser, 0);
        }
    }

    /** Lower-case hex SHA-256 of the text. */
    public static String hashString(String text) {
        try {
            // UTF-8 is explicit, so the hash does not depend on the platform charset.
            return toHexString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // & 0xff stops negative bytes sign-extending and %02x keeps leading zeros: -1 gives
            // "ff", 10 gives "0a".
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String readFully(FileInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Decoded only after all bytes are in, so a character split across reads stays whole.
        return out.toString("UTF-8");
    }

    /** Closes the stream, logging (not throwing) a failure with {@code message}. */
    public static void closeQuietly(FileInputStream in, String message) {
        // Null is accepted, so callers can pass a stream whose opening failed.
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            Log.e("CategoryLabels", message, e);
        }
    }

    // ── Account setup screen (START) ────────────────────────────────────────

    /** Shows who is being set up: the user's name, or the mobile number without one. */
    public static void bindUser(android.view.View root, com.eltatro.models.User user) {
        android.widget.TextView userView = root.findViewById(R.id.tvSetupUser);
        if (userView == null) return;
        // Trimmed name first, then the formatted mobile; a blank name falls back to the mobile.
        String name = user == null ? null
                : user.getName() != null && !user.getName().trim().isEmpty() ? user.getName().trim()
                : user.getMobile() != null ? PhoneFormatter.format(user.getMobile()) : null;
        userView.setText(name != null ? name : "");
        userView.setVisibility(name != null ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * One step row of the setup screen (1 signed in, 2 syncing products, 3 ready): state 0 waiting
     * (dimmed), 1 in progress, 2 done (with a check mark).
     */
    public static void setStepState(android.view.View root, int step, int state) {
        // Any step other than 1 or 2 maps to step 3's row.
        int id = step == 1 ? R.id.tvSetupStep1 : step == 2 ? R.id.tvSetupStep2 : R.id.tvSetupStep3;
        android.widget.TextView stepView = root.findViewById(id);
        if (stepView == null) return;
        stepView.setAlpha(state == 0 ? 0.4f : 1f);
        // Resource 0 clears the start drawable, so only finished steps show the check.
        stepView.setCompoundDrawablesRelativeWithIntrinsicBounds(state == 2 ? R.drawable.ic_check_small : 0, 0, 0, 0);
    }

    /** The first products of the synced catalogue as a strip of names (faded in when animated). */
    public static void bindProducts(android.view.View root, java.util.List products, boolean animate) {
        android.widget.LinearLayout strip = root.findViewById(R.id.layoutSetupProducts);
        if (strip == null) return;
        // Cleared first, so repeated calls replace the names instead of adding more.
        strip.removeAllViews();
        int shown = 0;
        for (Object item : products) {
            if (shown == 6) break;
            Product product = (Product) item;
            // Skipped products do not count toward the six shown.
            if (product == null || product.getName() == null) continue;
            android.widget.TextView label = new android.widget.TextView(root.getContext());
            label.setText(emoji(product.getCategory()) + " " + product.getName());
            label.setSingleLine(true);
            label.setEllipsize(android.text.TextUtils.TruncateAt.END);
            strip.addView(label);
            if (animate) {
                label.setAlpha(0f);
                // Staggered by 60ms per name: the sixth starts at 300ms and is fully shown by
                // 550ms.
                label.animate().alpha(1f).setStartDelay(60L * shown).setDuration(250L).start();
            }
            shown++;
        }
        strip.setVisibility(shown > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** How many products are synced so far. */
    public static void setProductCount(android.view.View root, int count) {
        android.widget.TextView countView = root.findViewById(R.id.tvSetupProductCount);
        if (countView == null) return;
        // count appears twice: once to pick the plural form, once as the format argument.
        countView.setText(root.getResources().getQuantityString(R.plurals.setup_products_count, count, count));
    }
}
