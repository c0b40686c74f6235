/*
 * Push-style source that hands values of T to any Observer passed to subscribe.
 */
package unnamed;

public interface Source<T> {
    void subscribe(@NotNullValue Observer<? super T> observer);
}
