/*
 * Provides a lookup that honours a default-value wrapper, and functions that attach a default
 * function to a read-only or mutable map. The lookup defers to a wrapper's own rule; otherwise it
 * returns a present value or throws. The attach functions unwrap an existing wrapper first, so the
 * new wrapper is built around the inner map rather than around the old wrapper.
 */
package unnamed;

import java.util.Map;
import java.util.NoSuchElementException;

@dd7(value={"SMAP\nMapWithDefault.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MapWithDefault.kt\nkotlin/collections/MapsKt__MapWithDefaultKt\n+ 2 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n*L\n1#1,104:1\n341#2,6:105\n*S KotlinDebug\n*F\n+ 1 MapWithDefault.kt\nkotlin/collections/MapsKt__MapWithDefaultKt\n*L\n24#1:105,6\n*E\n"})
public class MapWithDefaultKt {
    @a06
    @ro3(name="getOrImplicitDefaultNullable")
    public static final <K, V> V getOrImplicitDefault(@jz4 Map<K, ? extends V> map, K k) {
        Intrinsics.p(map, "<this>");
        if (map instanceof MapWithDefault) {
            return (V)((MapWithDefault)map).getOrImplicitDefault(k);
        }
        V value = map.get(k);
        if (value != null) return value;
        // A null from get is ambiguous, so it is returned only when containsKey shows the key maps
        // to null: with {a=null}, looking up a gives null, but a missing b throws.
        if (map.containsKey(k)) return value;
        throw new NoSuchElementException("Key " + k + " is missing in the map.");
    }

    @jz4
    public static final <K, V> Map<K, V> withDefault(@jz4 Map<K, ? extends V> map, @jz4 Function1<? super K, ? extends V> defaultValue) {
        Intrinsics.p(map, "<this>");
        Intrinsics.p(defaultValue, "defaultValue");
        if (!(map instanceof MapWithDefault)) return new qb4<K, V>(map, defaultValue);
        // The old default function is dropped and the new one is applied to the wrapped map.
        return MapWithDefaultKt.withDefault(((MapWithDefault)map).getMap(), defaultValue);
    }

    @ro3(name="withDefaultMutable")
    @jz4
    public static final <K, V> Map<K, V> withDefaultMutable(@jz4 Map<K, V> map, @jz4 Function1<? super K, ? extends V> defaultValue) {
        Intrinsics.p(map, "<this>");
        Intrinsics.p(defaultValue, "defaultValue");
        if (!(map instanceof MutableMapWithDefault)) return new lr4<K, V>(map, defaultValue);
        return MapWithDefaultKt.withDefaultMutable(((MutableMapWithDefault)map).getMap(), defaultValue);
    }
}
