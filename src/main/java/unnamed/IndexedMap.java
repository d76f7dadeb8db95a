package unnamed;

import androidx.collection.SimpleArrayMap;

/** A map whose entries can also be reached by index. */
public class IndexedMap<K, V> extends SimpleArrayMap<K, V> {
}
