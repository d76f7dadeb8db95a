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
        return element.getKey().equals(key) ? element : null;
    }

    public static CoroutineParams minusKey(CoroutineContextElement element, ContextKey key) {
        return element.getKey().equals(key) ? EMPTY : element;
    }

    /** The element together with the context's elements; one of the context's own key replaces it. */
    public static CoroutineParams plus(CoroutineContextElement element, CoroutineParams context) {
        List<CoroutineContextElement> elements = new ArrayList<>();
        elements.add(element);
        for (CoroutineContextElement other : elementsOf(context)) {
            elements.removeIf(e -> e.getKey().equals(other.getKey()));
            elements.add(other);
        }
        return elements.size() == 1 ? elements.get(0) : new Chain(elements);
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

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
    public static final class Chain implements CoroutineParams {
        public final List<CoroutineContextElement> elements;

        Chain(List<CoroutineContextElement> elements) {
            this.elements = elements;
        }

        public CoroutineContextElement get(ContextKey key) {
            for (CoroutineContextElement element : elements) {
                if (element.getKey().equals(key)) {
                    return element;
                }
            }
            return null;
        }
    }
}
