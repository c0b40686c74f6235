/*
 * Tests whether a possibly null throwable is of a given type; for null, isInstance returns false.
 */
package unnamed;

@NonnullByDefault
@GwtCompatible(emulated = true)
public final class ThrowableTypes {
  public static boolean isInstanceOf(@CheckForNull Throwable throwable, Class<? extends Throwable> type) {
    return type.isInstance(throwable);
  }
}
