/*
 * Declares two Observer callbacks; only onEvent also receives a Notifier.
 */
package unnamed;

public interface Subscriber<T>
{

    void onEvent(Observer<T> observer, Notifier quadruple);

    void onRemove(Observer<T> observer);

}
