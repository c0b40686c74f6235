/*
 * Stores at most one instance per type key, with every value a subtype of B, and accepts both
 * Class and TypeToken keys. All entries live in one hash map that delegate() exposes. Writes go
 * only through putInstance and putInstanceOf, which pair each key with a value of the matching
 * type. put and putAll always throw, and the entries handed out by entrySet are wrapped so that
 * setValue throws. The TypeToken methods pass the key through rawTypeToken before both storing and
 * reading, so a value stored with a token is found again with the same token.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * An instance {@link Map} that takes {@link TypeToken} keys instead of {@link Class} keys
 *
 * @param <B> the common supertype that all entries must share
 * @see ForwardingMap
 */
@InjectableMember
public final class ClassToInstanceMap<B> extends ForwardingMap<TypeToken<? extends B>, B>
        implements InstanceMap<B> {
    /**
     * The only storage; delegate() returns this same map, so writes through the typed methods and
     * reads through the map view share entries.
     */
    private final Map<TypeToken<? extends B>, B> backingMap = MapFactory.newHashMap();

    /**
     * @throws UnsupportedOperationException always
     * @deprecated Use {@code putInstance} or {@code putInstanceOf} instead.
     */
    @Override
    @NullableResult
    @CanIgnoreReturnValue
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public B put(TypeToken<? extends B> key, B value) {
        // Untyped writes are refused, since they could store a value whose type does not match its
        // key.
        throw new UnsupportedOperationException("Please use putInstance() instead.");
    }

    @NullableResult
    @SuppressWarnings("unchecked")
    public final <T extends B> T lookupInstance(TypeToken<T> type) {
        // The unchecked cast holds only because storeInstance is the sole writer and ties each
        // TypeToken<T> key to a T value. An absent key yields null.
        return (T) backingMap.get(type);
    }

    @Override
    @NullableResult
    public <T extends B> T getInstanceOf(TypeToken<T> type) {
        // Normalises the key exactly as putInstanceOf does, so the two methods always agree on
        // which entry they address.
        return this.lookupInstance(type.rawTypeToken());
    }

    @NullableResult
    @SuppressWarnings("unchecked")
    public final <T extends B> T storeInstance(TypeToken<T> type, T value) {
        // A repeated key replaces the earlier instance, and the method returns that replaced
        // value, or null if there was none.
        return (T) backingMap.put(type, value);
    }

    @Override
    @NullableResult
    @CanIgnoreReturnValue
    public <T extends B> T putInstanceOf(TypeToken<T> type, T value) {
        return this.storeInstance(type.rawTypeToken(), value);
    }

    @Override
    public Map<TypeToken<? extends B>, B> delegate() {
        return backingMap;
    }

    @Override
    public Set<Entry<TypeToken<? extends B>, B>> entrySet() {
        // Wrapping matters because a raw Map.Entry.setValue would let a caller store a value that
        // does not match its key.
        return ReadOnlyEntry.wrapEntrySet(super.entrySet());
    }

    @Override
    @NullableResult
    @CanIgnoreReturnValue
    public <T extends B> T putInstance(Class<T> key, T value) {
        // getInstance also builds its key with TypeToken.of, so a value stored here is found there
        // with the same Class.
        return this.storeInstance(TypeToken.of(key), value);
    }

    @Override
    @NullableResult
    public <T extends B> T getInstance(Class<T> key) {
        return this.lookupInstance(TypeToken.of(key));
    }

    /**
     * Map entry wrapper whose value cannot be changed.
     */
    public static final class ReadOnlyEntry<K, V> extends ForwardingMapEntryBase<K, V> {

        private final Entry<K, V> delegate;

        public ReadOnlyEntry(Entry<K, V> delegate) {
            this.delegate = Preconditions2.checkNotNull(delegate);
        }

        public static <K, V> Set<Entry<K, V>> wrapEntrySet(Set<Entry<K, V>> entrySet) {
            // Only iteration and toArray are overridden, so every element that leaves the set
            // comes out as a ReadOnlyEntry. toArray goes through standardToArray instead of the
            // delegate's own toArray.
            return new ForwardingSet<Entry<K, V>>() {

                @Override
                public Object[] toArray() {
                    return standardToArray();
                }

                @Override
                public <T> T[] toArray(T[] array) {
                    return standardToArray(array);
                }

                @Override
                public Set<Entry<K, V>> getDelegate() {
                    return entrySet;
                }

                @Override
                public Iterator<Entry<K, V>> iterator() {
                    // Wraps each entry of the delegate set's iterator.
                    return ReadOnlyEntry.wrapEntryIterator(super.iterator());
                }
            };
        }

        /**
         * Raw-typed bridge that lets the generically typed iterator from super be handed to
         * wrapEntries without a cast at the call site.
         */
        public static Iterator wrapEntryIterator(Iterator iterator) {
            return wrapEntries(iterator);
        }

        public static <K, V> Iterator<Entry<K, V>> wrapEntries(Iterator<Entry<K, V>> entryIterator) {
            // Each entry becomes a new ReadOnlyEntry around the original entry, so reads still
            // reach the stored value.
            return Iterators.transform(entryIterator, entry -> new ReadOnlyEntry<>(entry));
        }

        @Override
        public Entry<K, V> getDelegate() {
            return delegate;
        }

        @Override
        public V setValue(V value) {
            // Always throws, so a value can never be changed through an entry.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public void putAll(Map<? extends TypeToken<? extends B>, ? extends B> map) {
        // Refused for the same reason as put: a bulk copy would skip the type pairing that
        // putInstance enforces.
        throw new UnsupportedOperationException("Please use putInstance() instead.");
    }

}
