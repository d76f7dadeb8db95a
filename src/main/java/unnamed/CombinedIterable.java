/*
 * Lazy iterable view over another iterable that either filters or maps its elements, the choice
 * fixed at construction by an integer mode. A fresh source iterator is taken on every iterator()
 * call, so each pass sees the source's current contents.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterators;
import java.util.Iterator;

public final class CombinedIterable extends FluentIterable {
    public final int mode;
    public final Iterable source;
    public final Object transform;

    @Override
    public final Iterator iterator() {
        // Mode 0 casts transform to a Guava Predicate; any other mode casts it to a Function.
        // Passing the wrong kind only fails, with ClassCastException, when iteration starts.
        switch (mode) {
            case 0:
                Iterator it0 = source.iterator();
                // getClass() here throws NullPointerException at once if the iterator or predicate
                // is null.
                it0.getClass();
                Predicate predicate = (Predicate) transform;
                predicate.getClass();
                return Iterators.filter(it0, predicate);
            default:
                Iterator it1 = source.iterator();
                Function mapper = (Function) transform;
                mapper.getClass();
                return Iterators.transform(it1, mapper);
        }
    }

    public CombinedIterable(Iterable iterable0, Object object, int i) {
        super();
        this.mode = i;
        this.source = iterable0;
        this.transform = object;
    }
}
