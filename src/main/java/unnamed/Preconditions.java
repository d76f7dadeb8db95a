package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Lookup, removal and combining for the elements of a coroutine context. */
public final class Preconditions {
    /** The context with no elements. */
    public static final CoroutineParams EMPTY = new Chain(new ArrayList<>());

    private Preconditions() {
    }

    public static CoroutineContextElement getElement(CoroutineContextElement element, ContextKey key) {
        // A lone element answers only for its own key; any other key gives null.
        return element.getKey().equals(key) ? element : null;
    }

    public static CoroutineParams minusKey(CoroutineContextElement element, ContextKey key) {
        // Removing its own key leaves the empty context; any other key leaves the element
        // unchanged.
        return element.getKey().equals(key) ? EMPTY : element;
    }

    /** The element together with the context's elements; one of the context's own key replaces it. */
    public static CoroutineParams plus(CoroutineContextElement element, CoroutineParams context) {
        List<CoroutineContextElement> elements = new ArrayList<>();
        elements.add(element);
        // Each element of the context first drops an earlier one with the same key, so later
        // elements win and every key appears once. For example, A(k1) plus [B(k1), C(k2)] gives
        // [B, C].
        for (CoroutineContextElement other : elementsOf(context)) {
            elements.removeIf(e -> e.getKey().equals(other.getKey()));
            elements.add(other);
        }
        // A single survivor is returned bare, not wrapped in a chain; plus with EMPTY gives the
        // element itself.
        return elements.size() == 1 ? elements.get(0) : new Chain(elements);
    }

    /** Throws when a non-null parameter of the given name is null. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean equal(Object a, Object b) {
        // Null-safe equality: two nulls are equal, and null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A chain gives its own list, not a copy, so callers must not change it. Anything that is
     * neither a chain nor an element counts as empty.
     */
    private static List<CoroutineContextElement> elementsOf(CoroutineParams context) {
        if (context instanceof Chain) {
            return ((Chain) context).elements;
        }
        List<CoroutineContextElement> single = new ArrayList<>();
        if (context instanceof CoroutineContextElement) {
            single.add((CoroutineContextElement) context);
        }
        return single;
    }

    /** A context of several elements, each under its own key. */
    public static final class Chain implements ContextChain {
        public final List<CoroutineContextElement> elements;

        Chain(List<CoroutineContextElement> elements) {
            this.elements = elements;
        }

        public CoroutineContextElement get(ContextKey key) {
            // Linear search where the first element with the key wins; null when none has it.
            for (CoroutineContextElement element : elements) {
                if (element.getKey().equals(key)) {
                    return element;
                }
            }
            return null;
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    /** A key event's type: 2 key down, 1 key up, 0 unknown. */
    public static int getEventType(android.view.KeyEvent keyEvent) {
        // ACTION_MULTIPLE and any other action give 0.
        switch (keyEvent.getAction()) {
            case android.view.KeyEvent.ACTION_DOWN:
                return 2;
            case android.view.KeyEvent.ACTION_UP:
                return 1;
            default:
                return 0;
        }
    }

    /** Launches block in scope; context and start may be null for the defaults (bits 1 and 2). */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
                                                kotlinx.coroutines.CoroutineStart start, kotlin.jvm.functions.Function2 block, int defaults) {
        // Bits 1 and 2 of defaults say that context and start are to be taken as their defaults.
        return AppUtils.launch(scope, context, start, block, defaults);
    }
}
