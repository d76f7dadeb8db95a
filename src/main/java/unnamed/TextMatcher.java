package unnamed;

import java.text.Normalizer;
import java.util.Locale;

/** Loose text matching for search: normalised words that are one or two typos apart match. */
public final class TextMatcher {
    private TextMatcher() {
    }

    /** Lower case, accents removed, anything but letters and digits turned into single spaces. */
    public static String normalize(String text) {
        // A null text becomes the empty string, which then matches nothing.
        if (text == null) return "";
        // NFD splits accented letters into a base letter and combining marks, so removing the
        // marks turns "Café-Noir!" into "cafe noir".
        String decomposed = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{Mn}+", "").replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /**
     * True when some word of {@code haystack} starts with {@code word} or is within the allowed
     * edit distance of it: none below 4 letters, 1 up to 6 letters, 2 from 7 letters on.
     */
    public static boolean fuzzyMatch(String word, String haystack) {
        if (word.isEmpty() || haystack.isEmpty()) return false;
        // Length 3 or less allows no typo, 4 to 6 letters allow 1, and 7 or more allow 2. Words of
        // one or two letters never match at all.
        int allowed = word.length() < 4 ? 0 : word.length() < 7 ? 1 : 2;
        // Both strings are expected in normalize() form. Runs of spaces give empty parts, which
        // are skipped.
        for (String candidate : haystack.split(" ")) {
            if (candidate.isEmpty()) continue;
            if (word.length() >= 3 && candidate.startsWith(word)) return true;
            // The edit distance is never below the length difference, so this check skips hopeless
            // candidates cheaply.
            if (allowed > 0 && Math.abs(candidate.length() - word.length()) <= allowed
                    && editDistance(word, candidate, allowed) <= allowed) {
                return true;
            }
        }
        return false;
    }

    /** Levenshtein distance, stopping early once every path exceeds {@code limit}. */
    public static int editDistance(String a, String b, int limit) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        // Only two rows are kept. Row 0 is the cost of building each prefix of b from nothing.
        for (int j = 0; j <= b.length(); j++) previous[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            int rowMin = current[0];
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
                rowMin = Math.min(rowMin, current[j]);
            }
            // No later row can fall below this row's minimum, so the result can only be over the
            // limit. E.g. ("kitten", "sitting", 1) returns 2.
            if (rowMin > limit) return limit + 1;
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // Without an early stop the exact distance is returned, which may exceed limit + 1.
        return previous[b.length()];
    }

    /** Same as {@link #fuzzyMatch}: some word of {@code haystack} matches {@code word} loosely. */
    public static boolean fuzzyContains(String word, String haystack) {
        return fuzzyMatch(word, haystack);
    }
}
