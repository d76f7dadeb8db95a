package unnamed;

import java.util.AbstractList;

/** A list that can't be changed. */
public final class ReadOnlyList<E> extends AbstractList<E> {
    private final Object[] elements;

    private ReadOnlyList(Object[] elements) {
        this.elements = elements;
    }

    public static <E> ReadOnlyList<E> of(E element) {
        // One element, which may be null; add, set and remove throw UnsupportedOperationException
        // via AbstractList.
        return new ReadOnlyList<>(new Object[]{element});
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
