/*
 * Pairs a key with an Index so instances sort through KeyOrderComparator, which receives both key
 * and order from each side.
 */
package unnamed;

public class OrderedKey implements Comparable<OrderedKey> {

    public Key key;
    public Index order;

    public OrderedKey(Key key, Index order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compareTo(final OrderedKey right) {
        return KeyOrderComparator.compare(key, order, right.key, right.order);
    }

    public Key getKey() {
        return key;
    }

    public Index getOrder() {
        return order;
    }
}
