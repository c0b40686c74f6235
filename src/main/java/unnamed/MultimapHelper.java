/*
 * Static pass-throughs onto a yc7 multimap: get, remove and replace each come as a Collection
 * version and a Set version that make the same calls to get_3, a_7 and b_5, typed differently in
 * the result.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class MultimapHelper<K, V> {

    public static Collection getCollection(yc7 multimap, @qj5 Object key) {
        return multimap.get_3(key);
    }

    @yf0
    public static Collection removeCollection(yc7 multimap, @hk0 Object key) {
        return multimap.a_7(key);
    }

    @yf0
    public static Collection replaceCollection(yc7 multimap, @qj5 Object key, Iterable iterable) {
        return multimap.b_5(key, iterable);
    }

    public static Set getSet(yc7 multimap, @qj5 Object key) {
        return multimap.get_3(key);
    }

    @yf0
    public static Set removeSet(yc7 multimap, @hk0 Object key) {
        return multimap.a_7(key);
    }

    @yf0
    public static Set replaceSet(yc7 multimap, @qj5 Object key, Iterable iterable) {
        return multimap.b_5(key, iterable);
    }
}
