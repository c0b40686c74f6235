/*
 * Kotlin coroutine context key that can stand for a subtype of another key's element. Chained keys
 * all resolve to one topmost key, which isSubKey compares against. cast passes an element through
 * safeCast and returns the typed element or null.
 */
package unnamed;

@SinceKotlin(version = "1.3")
@PublishedApi
public abstract class ContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
   @NotNull
   public final CoroutineContext.Key<?> topmostKey;
   @NotNull
   public final Function1<CoroutineContext.Element, E> safeCast;

   public ContextKey(@NotNull CoroutineContext.Key<B> baseKey, @NotNull Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
      this.safeCast = (Function1)safeCast;
      // A key built on another such key shares that key's topmost key.
      this.topmostKey = (CoroutineContext.Key)(baseKey instanceof ContextKey ? ((ContextKey)baseKey).topmostKey : baseKey);
   }

   /**
    * True for this key itself or for the root key of the chain, so a lookup by the base key also
    * matches elements stored under this key.
    */
   public final boolean isSubKey(@NotNull CoroutineContext.Key<?> key) {
      return key == (CoroutineContext.Key)this || this.topmostKey == key;
   }

   @Nullable
   public final E cast(@NotNull CoroutineContext.Element element) {
      return (E)this.safeCast.invoke(element);
   }
}
