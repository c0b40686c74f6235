package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * When built by the factories, rows and each row's columns keep insertion order, because both
 * levels are LinkedHashMaps.
 */
@CheckReturnValue
@GwtCompatible(serializable = true)
public class LinkedTreeTable<R, C, V> extends StandardTable<R, C, V>
{

    /** Creates a {@code LinkedHashMap}-backed table. */
    public static <R, C, V> LinkedTreeTable<R, C, V> create()
    {
        // Row maps start sized for zero cells and grow as cells are added.
        return new LinkedTreeTable<>(new LinkedHashMap<R, Map<C, V>>(), new MapSupplier<C, V>(0));
    }

    /**
     * Creates a table with the specified map sizes.
     *
     * @param expectedRows the expected number of distinct row keys
     * @param expectedCellsPerRow the expected number of column key / value mappings in each row
     */
    public static <R, C, V> LinkedTreeTable<R, C, V> createWithCapacity(
            int expectedRows, int expectedCellsPerRow)
    {
        // This is checked now because MapSupplier only stores the value, so a negative size would
        // otherwise surface later, in get().
        Checks.checkNonnegative(expectedCellsPerRow, "expectedCellsPerRow");
        LinkedHashMap<R, Map<C, V>> backingMap = Maps.newLinkedHashMapWithExpectedSize(expectedRows);
        return new LinkedTreeTable<>(backingMap, new MapSupplier<C, V>(expectedCellsPerRow));
    }

    /**
     * Returns a table containing all of the mappings in {@code table}.
     *
     * @param table the table to copy
     * @return a table with the same mappings as {@code table}
     */
    public static <R, C, V> LinkedTreeTable<R, C, V> copyOf(
            Table<? extends R, ? extends C, ? extends V> table)
    {
        LinkedTreeTable<R, C, V> result = create();
        // Starts from default sizes and copies every mapping through putAll.
        result.putAll(table);
        return result;
    }

    public LinkedTreeTable(Map<R, Map<C, V>> backingMap, MapSupplier<C, V> factory)
    {
        super(backingMap, factory);
    }

    private static final long serialVersionUID = 0;

    /**
     * Serializable so a table that holds it can be serialized. It keeps only the size.
     */
    public static class MapSupplier<C, V> implements Supplier<Map<C, V>>, Serializable
    {
        public final int expectedSize;

        public MapSupplier(int expectedSize)
        {
            this.expectedSize = expectedSize;
        }

        @Override
        public Map<C, V> get()
        {
            // Each call makes a new map, so rows never share a column map.
            return Maps.newLinkedHashMapWithExpectedSize(expectedSize);
        }

        private static final long serialVersionUID = 0;
    }
}
