package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.eltatro.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import okhttp3.MediaType;

/** Small helpers: mobile number fields, list setup, media types. */
public abstract class FieldValidator {

    /**
     * A mobile number field: the number is formatted and checked as it is typed (the app's
     * PhoneTextWatcher), with the layout's own helper text as the default hint.
     */
    public static void attach(EditText field, TextInputLayout layout) {
        // Each call adds one more watcher to the field; any watchers added before stay.
        field.addTextChangedListener(new PhoneTextWatcher(field, layout, field.getContext(), null, layout.getHelperText()));
    }

    /**
     * This method and the next two do exactly what attach does.
     */
    public static void attachMobileValidator(EditText field, TextInputLayout layout) {
        attach(field, layout);
    }

    public static void bindMobileInput(EditText field, TextInputLayout layout) {
        attach(field, layout);
    }

    public static void setupMobileField(EditText field, TextInputLayout layout) {
        attach(field, layout);
    }

    /** Common list setup: rows that change in place are rebound without a cross-fade. */
    public static void prepare(RecyclerView recyclerView) {
        checkNotNull(recyclerView);
        // Other animators are left as they are; a null animator is not a SimpleItemAnimator, so
        // nothing changes.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    public static void applyTo(RecyclerView recyclerView) {
        prepare(recyclerView);
    }

    public static void setup(RecyclerView recyclerView) {
        prepare(recyclerView);
    }

    public static void checkNotNull(RecyclerView recyclerView) {
        // Fails at once with a clear message when the list view was not found in the layout.
        if (recyclerView == null) throw new NullPointerException("RecyclerView missing from the layout");
    }

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable would suppress
        // itself, so that case is skipped.
        if (exception != suppressed) exception.addSuppressed(suppressed);
    }

    /**
     * Head of the favourite sellers sheet: how many sellers, how many new listings they posted
     * this week, and how many listings they have in all.
     */
    public static void bindSellerSummary(Context context, ArrayList sellers, TextView countText, View summaryLayout,
                                         ImageView icon, TextView summaryText, TextView detailText) {
        int fresh = 0;
        int listings = 0;
        // Every element must be a SellerInfo, or the loop throws ClassCastException.
        for (SellerInfo seller : (ArrayList<SellerInfo>) sellers) {
            fresh += seller.recentListingCount;
            listings += seller.listingCount;
        }
        countText.setText(String.valueOf(sellers.size()));
        // An empty list still shows the count 0 but hides the summary.
        summaryLayout.setVisibility(sellers.isEmpty() ? View.GONE : View.VISIBLE);
        // The new-listings icon and text appear only when fresh is above 0; e.g. sellers with 2
        // and 3 new listings give 5.
        icon.setImageResource(fresh > 0 ? R.drawable.ic_sparky : R.drawable.ic_notifications);
        summaryText.setText(fresh > 0
                ? context.getResources().getQuantityString(R.plurals.ss_new_this_week, fresh, fresh)
                : context.getString(R.string.ss_no_listings));
        // The plural form is chosen by the total; e.g. sellers with 4 and 6 listings give 10.
        detailText.setText(context.getResources().getQuantityString(R.plurals.ss_listings, listings, listings));
    }

    public static MediaType parse(String mediaType) {
        // MediaType.parse returns null, not an exception, for a string that is not a valid media
        // type.
        return MediaType.parse(mediaType);
    }

    public static MediaType parseMediaType(String mimeType) {
        return MediaType.parse(mimeType);
    }

    /**
     * Packs layout bounds for BoundsUtils: width and height are both the minimum and maximum,
     * unless a bit of defaults asks for the default (1 min width 0, 2 max width unbounded,
     * 4 min height 0, 8 max height unbounded).
     */
    public static long pack(int width, int height, int defaults) {
        // E.g. pack(100, 50, 2) gives a minimum width of 100, an unbounded maximum width and a
        // height of exactly 50.
        return BoundsUtils.bounds((defaults & 1) != 0 ? 0 : width, (defaults & 2) != 0 ? Integer.MAX_VALUE : width,
                (defaults & 4) != 0 ? 0 : height, (defaults & 8) != 0 ? Integer.MAX_VALUE : height);
    }

    /** Packs layout bounds for BoundsUtils from all four limits. */
    public static long pack(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return BoundsUtils.bounds(minWidth, maxWidth, minHeight, maxHeight);
    }

    /**
     * Runs effect on the first pass and whenever key changes; the disposal the previous run
     * returned runs first.
     */
    public static void disposableEffect(Object key, ChildLayoutFunction effect, Composer composer) {
        // Keep this order: changed, then rememberedValue, so the composer reads its slots in the
        // same order on every pass.
        boolean changed = composer.changed(key);
        Object previous = composer.rememberedValue();
        // EMPTY means nothing is remembered yet, so the first pass runs the effect even when key
        // has not changed.
        if (changed || previous == ComposerSentinel.EMPTY) {
            // Only a Runnable counts as a disposal; any other remembered value is replaced without
            // being run.
            if (previous instanceof Runnable) {
                ((Runnable) previous).run();
            }
            // Whatever effect returns is remembered; on the next key change it is run first if it
            // is a Runnable.
            composer.updateRememberedValue(effect.invoke(composer));
        }
    }
}
