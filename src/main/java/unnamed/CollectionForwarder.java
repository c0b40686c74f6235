/*
 * Static pass-throughs to a MapCollections instance: look up a key, remove all values for a key,
 * or replace a key's values. Each method returns the collection that the underlying call produces.
 */
package unnamed;

import java.util.Collection;

public final class CollectionForwarder<K, V> {
    public static Collection get(MapCollections map, @NullabilityUnknown Object key) {
        return map.get(key);
    }

    @CanIgnoreReturnValue
    public static Collection getAsync(MapCollections map, @Nullable2 Object key) {
        return map.removeAll(key);
    }

    @CanIgnoreReturnValue
    public static Collection getWithElements(MapCollections map, @NullabilityUnknown Object key, Iterable elements) {
        return map.replaceValues(key, elements);
    }
}
