/*
 * Provides shared behaviour for a Guava Multimap whose subclasses build the real views. The
 * values, asMap and keySet views are each created on first request through the abstract create
 * methods and then cached in transient fields. Most other operations go through the asMap view,
 * which maps each key to its collection of values, so equals, hashCode, toString, containsValue
 * and two-argument remove all agree with what that view holds. Because each view is built only
 * once, it shows later changes only if the returned collection is itself a live view.
 */
package unnamed;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap
implements Multimap {
    /**
     * These are caches that fill lazily. Because they are transient they are not serialised, so
     * after deserialisation they are null and get rebuilt on the next call.
     */
    public transient Collection values;
    public transient Map asMap;
    public transient Set keySet;
    public transient Collection entries;

    @Override
    public Collection values() {
        Collection collection = this.values;
        if (collection == null) {
            this.values = collection = this.createValues();
        }
        return collection;
    }

    @Override
    public Map asMap() {
        Map map = this.asMap;
        if (map == null) {
            this.asMap = map = this.createAsMap();
        }
        return map;
    }

    /**
     * Checks each key's value collection in turn and stops at the first one that contains the
     * value. An empty multimap returns false.
     */
    public boolean containsValue(Object object) {
        Iterator iterator = this.asMap().values().iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while (!((Collection)iterator.next()).contains(object));
        return true;
    }

    public abstract Map createAsMap();

    public abstract Collection createValues();

    @Override
    public boolean equals(Object object) {
        // Two multimaps are equal when their asMap views are equal, so any Multimap implementation
        // with the same key-to-collection mapping compares equal to this one.
        if (object == this) return true;
        if (!(object instanceof Multimap)) return false;
        Multimap multimap = (Multimap)object;
        return this.asMap().equals(multimap.asMap());
    }

    public abstract Set createKeySet();

    public abstract Iterator createEntryIterator();

    public Iterator valueIterator() {
        return new WrappedIterator(this.values().iterator());
    }

    @Override
    public final int hashCode() {
        return this.asMap().hashCode();
    }

    @Override
    public Set keySet() {
        Set set = this.keySet;
        if (set == null) {
            this.keySet = set = this.createKeySet();
        }
        return set;
    }

    @Override
    public boolean remove(Object object, Object object2) {
        // A key with no mapping gives null, and the method then returns false without changing
        // anything.
        Collection collection = (Collection)this.asMap().get(object);
        return collection != null && collection.remove(object2);
    }

    @Override
    public final String toString() {
        return this.asMap().toString();
    }
}
