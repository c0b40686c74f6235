/*
 * Readable value that can also be set directly or by compare-and-set.
 */
package unnamed;

public interface MutableValue<T> extends ReadOnlyValue<T>, StateHolder<T> {

    @Override
    T getValue();

    void setValue(T newValue);

    boolean compareAndSet(T expect, T update);
}
