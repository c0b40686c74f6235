/*
 * Holds one value provider per key; each get() calls every provider once and returns a new
 * unmodifiable map in the contributing map's iteration order. The nested Builder collects
 * providers and hands its map to the constructor.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class MapProviderFactory<K, V> extends AbstractMapFactory<K, V, V> {
    /**
     * A single empty-map provider shared through emptyProvider.
     */
    public static final Provider<Map<Object, Object>> EMPTY_PROVIDER =
            InstanceFactory.create(Collections.emptyMap());

    public MapProviderFactory(Map<K, Provider<V>> contributingMap) {
        super(contributingMap);
    }

    public static <K, V> Builder<K, V> builder(int size) {
        return new Builder<>(size);
    }

    @SuppressWarnings("unchecked") // the shared map is empty, so any key and value types fit
    public static <K, V> Provider<Map<K, V>> emptyProvider() {
        return (Provider<Map<K, V>>) (Provider<?>) EMPTY_PROVIDER;
    }

    @Override
    public Map<K, V> get() {
        // Pre-sized for the entry count, and insertion-ordered so the result follows the
        // contributing map's order.
        Map<K,V> result = DaggerCollections.newLinkedHashMapWithExpectedSize(contributingMap().size());
        for (Map.Entry<K, Provider<V>> entry : contributingMap().entrySet()) {
            result.put(entry.getKey(), entry.getValue().get());
        }
        return Collections.unmodifiableMap(result);
    }

    public static final class Builder<K, V>
            extends AbstractMapFactory.Builder<K, V, V> {

        public Builder(int size) {
            super(size);
        }

        @Override
        public Builder<K, V> put(K key, Provider<V> providerOfValue) {
            super.put(key, providerOfValue);
            return this;
        }

        @Override
        public Builder<K, V> putAll(Provider<Map<K, V>> mapProviderFactory) {
            super.putAll(mapProviderFactory);
            return this;
        }

        /**
         * Wraps the builder's collected map.
         */
        public MapProviderFactory<K, V> build() {
            return new MapProviderFactory<>(map);
        }
    }
}
