/*
 * Base for factories whose result is a map built from per-key providers. Each instance keeps an
 * unmodifiable view of its contributing map. The nested builder collects key-provider pairs in
 * insertion order. It takes them one at a time with null checks, or all at once from another
 * MapProvider after unwrapping any DelegatingProvider.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DaggerCollections;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MapProvider<K, V, V2> implements Factory<Map<K, V2>> {
    private final Map<K, Provider<V>> contributingMap;

    public static abstract class Builder<K, V, V2> {
        public final LinkedHashMap<K, Provider<V>> map;

        public Builder(int size) {
            this.map = DaggerCollections.newLinkedHashMapWithExpectedSize(size);
        }

        public Builder<K, V, V2> putAllFrom(Provider<Map<K, V2>> mapProviderFactory) {
            // Unwraps nested delegates recursively. Whatever remains is cast to MapProvider, and
            // the cast throws ClassCastException for any other provider type.
            if (mapProviderFactory instanceof DelegatingProvider) {
                return putAllFrom(((DelegatingProvider) mapProviderFactory).getDelegate());
            }
            MapProvider mapFactory = (MapProvider) mapProviderFactory;
            // A key that is already present gets the new provider but keeps its original position
            // in the order.
            this.map.putAll(MapProvider.contributingMapOf(mapFactory));
            return this;
        }

        public Builder<K, V, V2> put(K key, Provider<V> providerOfValue) {
            // A null key or provider throws, with "key" or "provider" in the message.
            this.map.put(Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(providerOfValue, "provider"));
            return this;
        }
    }

    public MapProvider(Map<K, Provider<V>> contributingMap) {
        this.contributingMap = Collections.unmodifiableMap(contributingMap);
    }

    public static Map contributingMapOf(MapProvider provider) {
        return provider.contributingMap;
    }

    final Map<K, Provider<V>> getContributingMap() {
        return this.contributingMap;
    }
}
