/*
 * Describes how a map orders its keys and creates empty maps that follow that rule. Each instance
 * pairs one Ordering kind with a comparator that is present exactly when the kind is SORTED; the
 * static factories build the valid pairs, and createMap turns a pair into a concrete map.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

@ElementTypesAreNonnullByDefault
@Immutable
@Beta
public final class MapOrdering<T> {

	public final Ordering ordering;
	@Nullable2
	public final Comparator<T> comparator;

	public MapOrdering(Ordering ordering, @Nullable2 Comparator<T> comparator) {
		this.ordering = Preconditions.checkNotNull(ordering);
		this.comparator = comparator;
		// Parsed as (ordering == SORTED) == (comparator != null): SORTED needs a comparator and
		// every other kind must have none, e.g. INSERTION with a comparator throws
		// IllegalArgumentException.
		Preconditions.checkArgument(ordering == Ordering.SORTED == (comparator != null));
	}

	public Ordering getOrdering() {
		return this.ordering;
	}

	public Comparator<T> getComparator() {
		if (this.comparator == null) {
			throw new UnsupportedOperationException("This ordering does not define a comparator.");
		} else {
			return this.comparator;
		}
	}

	public <K extends T, V> Map<K, V> createMap(int expectedSize) {
		switch (this.ordering) {
			case INSERTION:
			case STABLE:
				// INSERTION and STABLE both yield a LinkedHashMap, so both iterate in insertion
				// order.
				return Maps.newLinkedHashMapWithExpectedSize(expectedSize);
			case UNORDERED:
				return Maps.newHashMapWithExpectedSize(expectedSize);
			case SORTED:
				// expectedSize is ignored for sorted maps; the raw cast is needed because the tree
				// map is keyed by T while the caller asked for K, a subtype.
				return (Map) Maps.newTreeMap(this.getComparator());
			default:
				throw new AssertionError();
		}
	}

	/**
	 * Returns this same instance retyped, since anything that orders T also orders its subtype T1.
	 */
	public <T1 extends T> MapOrdering<T1> cast() {
		return (MapOrdering) this;
	}

	@Override
	public boolean equals(@Nullable2 Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof MapOrdering)) {
			return false;
		} else {
			MapOrdering<?> other = (MapOrdering) o;
			return this.ordering == other.ordering && Objects.equal(this.comparator, other.comparator);
		}
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.ordering, this.comparator);
	}

	@Override
	public String toString() {
		MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this).add("type", this.ordering);
		if (this.comparator != null) {
			helper.add("comparator", this.comparator);
		}

		return helper.toString();
	}

	public static <S> MapOrdering<S> insertion() {
		return new MapOrdering(Ordering.INSERTION, null);
	}

	public static <S> MapOrdering<S> stable() {
		return new MapOrdering(Ordering.STABLE, null);
	}

	public static <S extends Comparable<? super S>> MapOrdering<S> sorted() {
		return new MapOrdering(Ordering.SORTED, unnamed.Ordering.natural());
	}

	public static <S> MapOrdering<S> sortedBy(Comparator<S> comparator) {
		return new MapOrdering(Ordering.SORTED, Preconditions.checkNotNull(comparator));
	}

	public static <S> MapOrdering<S> unordered() {
		return new MapOrdering(Ordering.UNORDERED, null);
	}

	public static enum Ordering {

		UNORDERED, STABLE, INSERTION, SORTED
	}
}
