/*
 * Declares a counted collection. Occurrences can be counted, added, removed and set per element,
 * and a conditional set takes both an expected old count and a new one. It also offers views of
 * the distinct elements and of element–count entries. Only signatures are given, so all behaviour
 * comes from implementations.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/** A collection that keeps a count of occurrences for each distinct element. */
@CheckReturnValue
@GwtCompatible
public interface Multiset<E> extends Collection<E> {
  /**
   * Takes Object rather than E, so a lookup with a value of any type compiles.
   */
  int countOf(@MayBeNull @ElementName("E") Object element);

  @CanIgnoreReturnValue
  int addOccurrences(@NullabilityUnknown E element, int occurrences);

  @CanIgnoreReturnValue
  int removeOccurrences(@MayBeNull @ElementName("E") Object element, int occurrences);

  @CanIgnoreReturnValue
  int setCount(@NullabilityUnknown E element, int count);

  @CanIgnoreReturnValue
  boolean setCountConditional(@NullabilityUnknown E element, int oldCount, int newCount);

  Set<E> elementSet();

  Set<Entry<E>> entrySet();

  /** An element of the multiset together with its count. */
  interface Entry<E> {
    @NullabilityUnknown
    E getElement();

    int getCount();

    /**
     * Redeclaring Object's methods adds no obligation, since every class inherits them; it places
     * them in this interface's declared contract.
     */
    @Override
    boolean equals(@MayBeNull Object object);

    @Override
    int hashCode();

    @Override
    String toString();
  }

  @Override
  boolean equals(@MayBeNull Object object);

  @Override
  int hashCode();

  @Override
  String toString();

  @Override
  Iterator<E> iterator();

  @Override
  boolean contains(@MayBeNull Object element);

  @Override
  boolean containsAll(Collection<?> elements);

  @Override
  @CanIgnoreReturnValue
  boolean removeAll(Collection<?> c);

  @Override
  @CanIgnoreReturnValue
  boolean retainAll(Collection<?> c);

  @Override
  @CanIgnoreReturnValue
  boolean remove(@MayBeNull Object element);

  @Override
  @CanIgnoreReturnValue
  boolean add(@NullabilityUnknown E element);

  @Override
  int size();
}
