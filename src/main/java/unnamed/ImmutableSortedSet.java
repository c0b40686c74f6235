/*
 * Implements a sorted set over an already sorted list qb3 and the comparator it is sorted by, and
 * every lookup is a binary search of that list. Navigation and range views turn elements into list
 * positions through T0 and W0, then S0 slices the list into a new set with the same comparator.
 * The descending view pairs the reversed list with Collections.reverseOrder of the comparator. The
 * constructor does not check the order, so the list must already be sorted by the comparator.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

@l13(emulated = true, serializable = true)
@et1
public final class ImmutableSortedSet<E> extends qc3<E> {

    public static final ImmutableSortedSet<Comparable> NATURAL_EMPTY_SET =
            new ImmutableSortedSet<>(
                    qb3.x(), le5.z());

    @rq8 public final transient qb3<E> elements;

    /**
     * Returns how many elements sort before element, also counting an equal one when inclusive,
     * which is the end index for a head view. On a hit at i this gives i+1 or i, and on a miss it
     * gives the insertion point ~i. Example with [10,20,30]: 20 gives 2 inclusive or 1 exclusive,
     * and 25 searches to -3, so the result is 2.
     */
    public int T0(E element, boolean inclusive) {
        int i = Collections.binarySearch(elements, ss5.E(element), comparator());
        if (i >= 0) {
            return inclusive ? i + 1 : i;
        } else {
            return ~i;
        }
    }

    /**
     * Returns the first index at or above element, or strictly above it when not inclusive.
     * Example with [10,20,30]: 20 gives 1 inclusive or 2 exclusive, and 15 misses with -2, so the
     * result is 1.
     */
    public int W0(E element, boolean inclusive) {
        int i = Collections.binarySearch(elements, ss5.E(element), comparator());
        if (i >= 0) {
            return inclusive ? i : i + 1;
        } else {
            return ~i;
        }
    }

    public ImmutableSortedSet(qb3<E> elements, Comparator<? super E> comparator) {
        super(comparator);
        this.elements = elements;
    }

    public final int Y0(Object e) throws ClassCastException {
        return Collections.binarySearch(elements, e, Z0());
    }

    /* Unsafe comparator cast! */
    public Comparator<Object> Z0() {
        return (Comparator<Object>) comparator;
    }

    @Override
    public qb3<E> a() {
        return elements;
    }

    @Override
    public int b(Object[] dst, int offset) {
        return elements.b(dst, offset);
    }

    @Override
    public boolean contains(@hk0 Object o) {
        if (o == null) {
            return false;
        }
        // A type the comparator cannot handle throws ClassCastException, which is reported as not
        // contained.
        try {
            return Y0(o) >= 0;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public boolean containsAll(Collection<?> targets) {
        if (targets instanceof xq4) {
            targets = ((xq4) targets).c_4();
        }
        // When oc7.b rejects targets, or there are at most one of them, each target is looked up
        // on its own.
        if (!oc7.b(comparator(), targets) || (targets.size() <= 1)) {
            return super.containsAll(targets);
        }
        /*
         * If targets is a sorted set with the same comparator, containsAll can run
         * in O(n) time stepping through the two collections.
         */
        Iterator<E> thisIterator = iterator();
        Iterator<?> thatIterator = targets.iterator();

        // At least two targets remain here, so an empty set cannot hold them.
        if (!thisIterator.hasNext()) {
            return false;
        }
        Object target = thatIterator.next();
        E current = thisIterator.next();
        try {
            // Advances this side while current sorts below target and advances the targets on a
            // match, then fails once current passes target, because target cannot appear later.
            // Example: [1,3,5] against [3,5]: 1<3 advances, 3 matches, 3<5 advances, 5 matches
            // with no targets left, so the result is true.
            while (true) {
                @SuppressWarnings("unchecked")
                int cmp = P0(current, (E) target);
                if (cmp < 0) {
                    if (!thisIterator.hasNext()) {
                        return false;
                    }
                    current = thisIterator.next();
                } else if (cmp == 0) {
                    if (!thatIterator.hasNext()) {
                        return true;
                    }
                    target = thatIterator.next();
                } else if (cmp > 0) {
                    return false;
                }
            }
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    @hk0
    public Object[] d() {
        return elements.d();
    }

    @Override
    public int e() {
        return elements.e();
    }

    @Override
    public int g() {
        return elements.g();
    }

    @Override
    public boolean h() {
        return elements.h();
    }

    @Override
    public pc8<E> iterator() {
        return elements.iterator();
    }

    @Override
    public int indexOf(@hk0 Object target) {
        if (target == null) {
            return -1;
        }
        // Stays -1 for an absent target and for one whose type the comparator rejects, because
        // that exception is swallowed.
        int index = -1;
        try {
            int position = Collections.binarySearch(elements, target, Z0());
            if (position >= 0) {
                index = position;
            }
        } catch (ClassCastException e) {
        }
        return index;
    }

    @Override
    @o13
    public pc8<E> descendingIterator() {
        return elements.O().iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public boolean equals(@hk0 Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }

        Set<?> that = (Set<?>) object;
        if (this.size() != that.size()) {
            return false;
        }
        if (isEmpty()) {
            return true;
        }

        // When oc7.b accepts that set with this comparator, the two sets are compared position by
        // position. A null, an unequal pair, a ClassCastException or a shorter iterator means they
        // are not equal; otherwise containsAll decides, which at equal size settles equality.
        if (oc7.b(comparator, that)) {
            Iterator<?> otherIterator = that.iterator();
            try {
                Iterator<E> iterator = iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Object otherElement = otherIterator.next();
                    if (otherElement == null || P0(element, (E) otherElement) != 0) {
                        return false;
                    }
                }
                return true;
            } catch (ClassCastException e) {
                return false;
            } catch (NoSuchElementException e) {
                return false;
            }
        }
        return containsAll(that);
    }

    @Override
    public E first() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return elements.get(0);
    }

    @Override
    public E last() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return elements.get(size() - 1);
    }

    @Override
    @hk0
    public E lower(E element) {
        // The exclusive T0 counts the elements below element, and one less is the last of them, or
        // -1 when there are none. Example with [10,20,30]: lower(20) gives T0=1, so it returns 10,
        // and lower(10) gives 0, so it returns null. floor does the same with inclusive, so
        // floor(20) returns 20.
        int index = T0(element, false) - 1;
        return (index == -1) ? null : elements.get(index);
    }

    @Override
    @hk0
    public E floor(E element) {
        int index = T0(element, true) - 1;
        return (index == -1) ? null : elements.get(index);
    }

    @Override
    @hk0
    public E ceiling(E element) {
        // W0 equal to size() means nothing is at or above element. With [10,20,30], ceiling(25)
        // returns 30 and ceiling(35) returns null; higher uses exclusive, so higher(20) returns
        // 30.
        int index = W0(element, true);
        return (index == size()) ? null : elements.get(index);
    }

    @Override
    @hk0
    public E higher(E element) {
        int index = W0(element, false);
        return (index == size()) ? null : elements.get(index);
    }

    /**
     * The full range returns this set, a nonempty range shares a sublist of the list, and an empty
     * or inverted range goes to qc3.n0 with the same comparator.
     */
    public ImmutableSortedSet<E> S0(int fromIndex, int toIndex) {
        if (fromIndex == 0 && toIndex == size()) {
            return this;
        } else if (fromIndex < toIndex) {
            return new ImmutableSortedSet<E>(elements.subList(fromIndex, toIndex), comparator);
        } else {
            return qc3.n0(comparator);
        }
    }

    @Override
    public qc3<E> s0(E toElement, boolean inclusive) {
        return S0(0, T0(toElement, inclusive));
    }

    @Override
    public qc3<E> J0(
            E fromElement, boolean fromInclusive, E toElement, boolean toInclusive) {
        return O0(fromElement, fromInclusive).s0(toElement, toInclusive);
    }

    @Override
    public qc3<E> O0(E fromElement, boolean inclusive) {
        return S0(W0(fromElement, inclusive), size());
    }

    @Override
    public qc3<E> h0() {
        // The list is read backwards together with the reversed comparator so binary searches stay
        // consistent. An empty set goes to qc3.n0 instead.
        Comparator reversedOrder = Collections.reverseOrder(comparator);
        return isEmpty()
                ? qc3.n0(reversedOrder)
                : new ImmutableSortedSet<E>(elements.O(), reversedOrder);
    }
}
