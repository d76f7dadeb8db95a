package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Small list helpers. */
public final class CollectionUtils {
    /** A new list: the items of list followed by item. */
    public static List concat(List list, Object item) {
        ArrayList out = new ArrayList(list.size() + 1);
        out.addAll(list);
        out.add(item);
        return out;
    }

    /** The first item; the list must not be empty. */
    public static Object first(List list) {
        if (list.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return list.get(0);
    }

    /** The last item; the list must not be empty. */
    public static Object last(List list) {
        if (list.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }

    /** The first item, or null for an empty list. */
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Kotlin's joinToString: separator ", ", no prefix or postfix by default (a null argument
     * takes the default); transform (a Function1) maps each item to its text.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Object transform, int defaults) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        boolean first = true;
        for (Object item : items) {
            if (!first) sb.append(separator == null ? ", " : separator);
            first = false;
            sb.append(transform == null ? String.valueOf(item)
                    : String.valueOf(((kotlin.jvm.functions.Function1) transform).invoke(item)));
        }
        return sb.append(postfix == null ? "" : postfix).toString();
    }
}
