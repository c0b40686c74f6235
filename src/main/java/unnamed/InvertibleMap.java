package unnamed;

@Compatible
@CheckedReturn
public interface InvertibleMap<K, V> extends MapBase<K, V>, TwoWayMap<K, V> {
    @Override
    ValueSet asView();

    /**
     * The inverse maps each value back to its key.
     */
    TwoWayMap<V, K> inverse();
}
