package unnamed;

@Compatible
@CheckedReturn
public interface InvertibleMap<K, V> extends MapBase<K, V>, TwoWayMap<K, V> {
    @Override
    ValueSet asView();

    /**
     * The inverse is declared with the same K and V parameters as this map.
     */
    TwoWayMap<K, V> inverse();
}
