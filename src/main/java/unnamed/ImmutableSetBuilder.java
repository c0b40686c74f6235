package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds immutable sets.
 *
 * <p>This class provides special behavior for the case of only one element (returns
 * {@link Collections#singleton}).
 *
 * <p>This class is not thread-safe!
 *
 * @param <T> the type of element to put in the set
 */
public final class ImmutableSetBuilder<T> {
  public static final String NULL_CONTRIBUTION_MESSAGE = "Set contributions cannot be null";

  /**
   * Returns a new {@link ImmutableSetBuilder} with {@code size} expected entries.
   *
   * @param size the size of the builder
   */
  public static <T> ImmutableSetBuilder<T> builder(int size) {
    return new ImmutableSetBuilder<>(size);
  }


  /**
   * Adds the given element to the set.
   *
   * @param element the element to add (must be non-{@code null})
   * @return this instance
   */

  public ImmutableSetBuilder<T> add( T element) {
    // Nulls are rejected on entry, so build never has to check. Duplicates are kept in the list
    // and collapse only in build.
    contents.add(NullChecks.checkNotNull(element, NULL_CONTRIBUTION_MESSAGE));
    return this;
  }

  /**
   * Adds the given elements (in iteration order) to the set.
   *
   * @param elements the contributions of this set (must be non-{@code null})
   * @return this instance
   */

  public ImmutableSetBuilder<T> addAll(Collection<? extends T> elements) {
    // Every element is checked before any is added, so a null anywhere rejects the whole batch and
    // leaves contents unchanged.
    for (T contribution : elements) {
      NullChecks.checkNotNull(contribution, NULL_CONTRIBUTION_MESSAGE);
    }
    contents.addAll(elements);
    return this;
  }

  /** Returns an immutable set with the provided elements. */
  public Set<T> build() {
    // This counts list entries, not distinct ones. Two equal elements take the default branch and
    // yield a one-element HashSet, whose order is not insertion order.
    switch (contents.size()) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(contents.get(0));
      default:
        return Collections.unmodifiableSet(new HashSet<>(contents));
    }
  }

  /**
   * Each build copies from this list, so later adds do not change sets already built.
   */
  public final List<T> contents;

  public ImmutableSetBuilder(int estimatedSize) {
    // estimatedSize is only the initial capacity. A negative value makes ArrayList throw.
    this.contents = new ArrayList<>(estimatedSize);
  }
}
