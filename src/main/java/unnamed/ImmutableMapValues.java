/*
 * Presents the values of the immutable map ub3 as a read-only collection that reads through the
 * map instead of copying it. Iteration maps each entry of map.entrySet() to its value, and the
 * list form a() wraps the entry list so index i yields the value of entry i, keeping the map's
 * entry order. j() hands back a c that holds only the map, and c.a() rebuilds the values through
 * values().
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

@et1
@l13(emulated = true)
public final class ImmutableMapValues<K, V> extends jb3<V> {

    @o13
    public static class c<V> implements Serializable {

        public c(ub3<?, V> values) {
            this.a = values;
        }

        public Object a() {
            return a.values();
        }

        public final ub3<?, V> a;

        public static final long b = 0L;
    }

    private final ub3<K, V> map;

    public ImmutableMapValues(ub3<K, V> map) {
        this.map = map;
    }

    @Override
    public qb3<V> a() {
        final qb3 entryList = map.entrySet().a();
        return new qb3<V>() {
            @Override
            public V get(int index) {
                // get and size both delegate to the one entry list fetched above, so positions and
                // length always agree.
                return (V) ((Map.Entry) entryList.get(index)).getValue();
            }

            @Override
            public boolean h() {
                return true;
            }

            @Override
            public int size() {
                return entryList.size();
            }
        };
    }

    @Override
    public boolean contains(@hk0 Object o) {
        // Null is rejected up front; anything else is found by a linear scan of the values.
        return o != null && ml3.q(iterator(), o);
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public pc8<V> iterator() {
        final pc8<Map.Entry<K, V>> entryItr = map.entrySet().iterator();

        return new pc8<V>() {
            @Override
            public boolean hasNext() {
                return entryItr.hasNext();
            }

            @Override
            public V next() {
                return entryItr.next().getValue();
            }
        };
    }

    @Override
    @o13
    public Object j() {
        return new c<>(map);
    }

    @Override
    public int size() {
        return map.size();
    }
}
