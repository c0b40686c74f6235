package unnamed;

/**
 * This is commonly referred to as double-checked locking.
 */
public abstract class DoubleCheckedLazy<T> {

  public volatile T value;

  public final T get() {
    if (value == null) {
      synchronized (this) {
        // A thread that waited on the lock sees the value already set and skips create.
        if (value == null) {
          value = create();
        }
      }
    }
    return value;
  }

  public abstract T create();
}
