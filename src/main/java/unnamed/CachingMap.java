/*
 * Wraps a map and remembers one entry, which is set while iterating keySet, so that looking up the
 * key the iterator just returned can skip the map. get tries the remembered entry first and falls
 * back to the map. put, remove and clear drop the remembered entry before changing the map, so it
 * never survives a write made through this class. Null keys and null new values are rejected by
 * the checks.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Beta
public class CachingMap<K, V> {
    private final Map<K, V> backingMap;
    /**
     * Holds the last entry handed out by a keySet iterator; null means nothing is remembered.
     */
    @Nullable2
    private transient volatile Map.Entry<K, V> cacheEntry;

    public CachingMap(Map<K, V> delegateMap) {
        this.backingMap = Preconditions2.checkNotNull(delegateMap);
    }

    public final void clear() {
        clearCache();
        this.backingMap.clear();
    }

    @Nullable2
    public V get(Object key) {
        Preconditions2.checkNotNull(key);
        // A null result also covers a remembered entry whose value is null, so such a key is still
        // looked up in the backing map.
        V value = getIfCached(key);
        if (value == null) {
            return getFromBackingMap(key);
        }
        return value;
    }

    @Nullable2
    public V getIfCached(@Nullable2 Object key) {
        // Reads the volatile field once, so the key test and the returned value come from the same
        // entry even if another thread replaces it.
        Map.Entry<K, V> oldEntry = this.cacheEntry;
        // Keys match by identity only: an equal but distinct key object misses here and is
        // answered by the backing map.
        if (oldEntry == null || oldEntry.getKey() != key) {
            return null;
        }
        return oldEntry.getValue();
    }

    @Nullable2
    public final V getFromBackingMap(Object key) {
        Preconditions2.checkNotNull(key);
        return this.backingMap.get(key);
    }

    @Nullable2
    @CanIgnoreReturnValue
    public final V put(K key, V newValue) {
        Preconditions2.checkNotNull(key);
        Preconditions2.checkNotNull(newValue);
        clearCache();
        return this.backingMap.put(key, newValue);
    }

    @Nullable2
    @CanIgnoreReturnValue
    public final V remove(Object key) {
        Preconditions2.checkNotNull(key);
        clearCache();
        return this.backingMap.remove(key);
    }

    public void clearCache() {
        this.cacheEntry = null;
    }

    public final boolean containsKey(@Nullable2 Object key) {
        return getIfCached(key) != null || this.backingMap.containsKey(key);
    }

    public final Set<K> keySet() {
        return new AbstractSet<K>() {
            @Override
            public UnmodifiableIterator<K> iterator() {
                // Walks the backing map's entry set rather than its keys, so next can remember the
                // whole entry.
                Iterator entryIterator = CachingMap.getBackingMap(CachingMap.this).entrySet().iterator();
                return new UnmodifiableIterator<K>() {
                    @Override
                    public K next() {
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        // remember the last visited entry so a following lookup of its key is served from the cache
                        CachingMap.setCacheEntry(CachingMap.this, entry);
                        return (K) entry.getKey();
                    }

                    @Override
                    public boolean hasNext() {
                        return entryIterator.hasNext();
                    }
                };
            }

            @Override
            public boolean contains(@Nullable2 Object o) {
                return CachingMap.this.containsKey(o);
            }

            @Override
            public int size() {
                return CachingMap.getBackingMap(CachingMap.this).size();
            }
        };
    }

    public static Map getBackingMap(CachingMap cache) {
        return cache.backingMap;
    }

    public static Map.Entry setCacheEntry(CachingMap cache, Map.Entry entry) {
        return cache.cacheEntry = entry;
    }
}
