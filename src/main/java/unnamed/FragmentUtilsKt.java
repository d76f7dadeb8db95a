/*
 * Static helpers used by fragments and screens. applyVisibility maps a state code through
 * StringUtils.B, then either detaches the view, attaches and shows it, or hides it as GONE or
 * INVISIBLE. The status helpers map small integer codes to post-history filter labels and status
 * names, or test whether a code is awaiting or terminal. The rest fold values into running hash
 * codes, join strings with numbers, and rethrow or reject values.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.eltatro.R;

public abstract class FragmentUtilsKt {
    public static final void applyVisibility(final int i, final View view, final ViewGroup viewGroup) {
        AppUtils.m(view, "view");
        AppUtils.m(viewGroup, "container");
        final int b = StringUtils.B(i);
        Object s = null;
        // Codes from StringUtils.B outside 0 to 3 leave the view untouched.
        switch (b) {
            default: {
                break;
            }
            case 3: {
                // Only when verbose FragmentManager logging is enabled are the views turned into
                // strings.
                if (Log.isLoggable("FragmentManager", 2)) {
                    view.toString();
                }
                view.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    view.toString();
                }
                view.setVisibility(View.GONE);
                break;
            }
            case 1: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    view.toString();
                }
                // The view is added to the container only when it has no ViewGroup parent. A view
                // already inside any ViewGroup stays there and is just made visible.
                final ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    s = parent;
                }
                if (s == null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        view.toString();
                        viewGroup.toString();
                    }
                    viewGroup.addView(view);
                }
                view.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                // The view is removed from whichever ViewGroup holds it, which need not be the
                // given container. A view with no parent is left alone.
                final ViewParent parent2 = view.getParent();
                Object s2;
                if (parent2 instanceof ViewGroup) {
                    s2 = parent2;
                }
                else {
                    s2 = null;
                }
                if (s2 != null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        view.toString();
                        ((ViewGroup)s2).toString();
                    }
                    ((ViewGroup)s2).removeView(view);
                }
                break;
            }
        }
    }
    
    /**
     * Maps filter codes 1 to 4 to the all, sending, delivered and failed labels. Any other code
     * throws NullPointerException through throw null.
     */
    public static int getFilterLabelRes(int n) {
        switch (n) {
            default: {
                throw null;
            }
            case 4: {
                n = R.string.ph_filter_failed;
                return n;
            }
            case 3: {
                n = R.string.ph_filter_delivered;
                return n;
            }
            case 2: {
                n = R.string.ph_filter_sending;
                return n;
            }
            case 1: {
                n = R.string.ph_filter_all;
                return n;
            }
        }
    }
    
    /**
     * Codes 4 and 5 count as awaiting, and 1 to 3 do not. Any other code throws
     * NullPointerException.
     */
    public static boolean isAwaitingState(final int n) {
        switch (n) {
            default: {
                throw null;
            }
            case 5:
            case 4: {
                return true;
            }
            case 3:
            case 2:
            case 1: {
                return false;
            }
        }
    }
    
    /**
     * Unlike the switch helpers, this accepts any int. Only 3, 4 and 6 are terminal, so 5 is not.
     */
    public static final boolean isTerminalState(final int n) {
        return n == 3 || n == 4 || n == 6;
    }
    
    /**
     * Code 1 returns null rather than a name, so callers must handle null. Codes outside 1 to 4
     * throw NullPointerException.
     */
    public static String getStatusName(int n) {
        switch (n) {
            default: {
                throw null;
            }
            case 4: {
                return "FAILED";
            }
            case 3: {
                return "SENT";
            }
            case 2: {
                return "QUEUED";
            }
            case 1: {
                return null;
            }
        }
    }

    /**
     * Adds the value's hash to the running hash, then multiplies. Value 5, hash 7 and multiplier
     * 31 give (5 + 7) * 31 = 372.
     */
    public static int hashCombineInt(final int value, final int hash, final int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    /**
     * Long.hashCode folds the high and low 32 bits. Value 3, hash 0 and multiplier 31 give 93.
     */
    public static int hashCombineLong(final int hash, final int multiplier, final long value) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    /**
     * str must be non-null, since its hashCode is called directly.
     */
    public static int hashCombineString(final int hash, final int multiplier, final String str) {
        return (str.hashCode() + hash) * multiplier;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false before the add and the multiply.
     */
    public static int hashCombineBoolean(final int hash, final int multiplier, final boolean b) {
        return (Boolean.hashCode(b) + hash) * multiplier;
    }

    /**
     * Puts the number after the pattern text, so (7, "id=") gives "id=7".
     */
    public static String concatInt(final int i, final String pattern) {
        return new StringBuilder(pattern).append(i).toString();
    }

    public static String concatLong(final long i, final String pattern) {
        return new StringBuilder(pattern).append(i).toString();
    }

    public static String concatUri(final Uri uri, final String pattern) {
        return new StringBuilder(pattern).append(uri).toString();
    }

    /**
     * The int goes before str, so ("a", "b", 2) gives "a2b".
     */
    public static String concatStringInt(final String pattern, final String str, final int i) {
        return new StringBuilder(pattern).append(i).append(str).toString();
    }

    /**
     * Appends str, i, pattern, i2 and str2 in that order and returns the builder so callers can
     * keep appending. For example, (1, 2, "x", "/", "!") gives "x1/2!".
     */
    public static StringBuilder buildDescription(final int i, final int i2, final String str, final String pattern, final String str2) {
        return new StringBuilder(str).append(i).append(pattern).append(i2).append(str2);
    }

    public static StringBuilder buildStringBuilder(final String str, final String str2, final int i) {
        return new StringBuilder(str).append(i).append(str2);
    }

    /**
     * Returns on null and throws ClassCastException for any non-null value. An argument typed as
     * Throwable, or a bare null literal, resolves to the Throwable overload instead.
     */
    public static void throwIfNotNull(final Object o) {
        if (o == null) return;
        throw new ClassCastException();
    }

    /** Rethrows the throwable when there is one (checked ones wrapped); returns otherwise. */
    public static void throwIfNotNull(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        // The checked throwable becomes the cause of the wrapping RuntimeException.
        throw new RuntimeException(throwable);
    }
}
