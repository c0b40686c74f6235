/*
 * Base list whose final size() and remove(int) delegate to the abstract computeSize and removeAt.
 * Subclasses implement those together with get, add and set, and AbstractList builds the remaining
 * operations on top.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

@SinceVersion(version = "1.1")
public abstract class DelegatingList<E> extends AbstractList<E> implements List<E>, ModifiableList {
    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }

    @Override
    public abstract void add(int i, E e);

    public abstract E removeAt(int i);

    @Override
    public abstract E set(int i, E e);

    @Override
    public final E remove(int i) {
        return removeAt(i);
    }
}
