/*
 * Static factories that return either a shared instance or a new instance of each list
 * implementation. A helper copies a mutable list into one with double the room.
 */
package unnamed;

/**
 * Factory helpers for the list types declared in {@link ListTypes}.
 */
public final class CollectionFactories {
    /**
     * The copy gets twice the current size as its capacity, or 10 when the list is empty so it
     * never starts at zero. For example, a size of 6 gives 12 and a size of 0 gives 10.
     */
    public static <E> ListTypes.MutableListType<E> mutableCopyWithDoubledCapacity(final ListTypes.MutableListType<E> list) {
        final int size = list.size();
        return list.mutableCopyWithCapacity(size != 0 ? size * 2 : 10);
    }

    /**
     * Each shared* method returns whatever sharedInstance() gives for its type, while each new*
     * method below builds a separate instance on every call.
     */
    public static ListTypes.BooleanListType sharedBooleanList() {
        return BooleanListImpl.sharedInstance();
    }

    public static ListTypes.DoubleListType sharedDoubleList() {
        return DoubleListImpl.sharedInstance();
    }

    public static ListTypes.FloatListType sharedFloatList() {
        return FloatListImpl.sharedInstance();
    }

    public static ListTypes.IntListType sharedIntList() {
        return IntListImpl.sharedInstance();
    }

    public static ListTypes.LongListType sharedLongList() {
        return LongListImpl.sharedInstance();
    }

    public static <E> ListTypes.MutableListType<E> sharedMutableList() {
        return MutableListImpl.sharedInstance();
    }

    public static ListTypes.BooleanListType newBooleanList() {
        return new BooleanListImpl();
    }

    public static ListTypes.DoubleListType newDoubleList() {
        return new DoubleListImpl();
    }

    public static ListTypes.FloatListType newFloatList() {
        return new FloatListImpl();
    }

    public static ListTypes.IntListType newIntList() {
        return new IntListImpl();
    }

    public static ListTypes.LongListType newLongList() {
        return new LongListImpl();
    }
}
