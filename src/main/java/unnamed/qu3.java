/*
 * Red node holding a key, value and two pu3 children: n copies it, filling any null argument from
 * the current node, while d reports true and p reports RED.
 */
package unnamed;

public class qu3<K, V> extends ru3<K, V> {
    @Override
    public ru3<K, V> n(K k, V v, pu3<K, V> left, pu3<K, V> right) {
        // For example, n(null, v2, null, null) yields a copy that differs only in its value.
        if (k == null) {
            k = (K) getKey();
        }
        if (v == null) {
            v = (V) getValue();
        }
        if (left == null) {
            left = a();
        }
        if (right == null) {
            right = i();
        }
        return new qu3<>(k, v, left, right);
    }

    public qu3(K k, V v, pu3<K, V> left, pu3<K, V> right) {
        super(k, v, left, right);
    }

    /**
     * Both children start as ou3.l().
     */
    public qu3(K k, V v) {
        super(k, v, ou3.l(), ou3.l());
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public pu3.a_2 p() {
        return pu3.a_2.RED;
    }
}
