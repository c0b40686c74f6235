/*
 * Declares a subscriber type that also offers a boolean test on an item.
 */
package unnamed;

public abstract interface MatchFilter<T>
  extends FlowableSubscriber<T>
{
  public abstract boolean matches(T paramT);
}
