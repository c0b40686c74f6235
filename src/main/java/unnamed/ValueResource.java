package unnamed;

/**
 * A basic {@link Resource} class that wraps constant value objects.
 *
 * @param <T> The type of the wrapped value.
 */
public class ValueResource<T> implements Resource<T> {
  public final T value;

  public ValueResource(@NonNull T value) {
    // Null is rejected up front, so get and getResourceClass never see null.
    this.value = Preconditions.checkNotNull(value);
  }

  @NonNull
  @Override
  public final T get() {
    return value;
  }

  @Override
  @NonNull
  @SuppressWarnings("unchecked")
  public Class<T> getResourceClass() {
    return (Class<T>) value.getClass();
  }

  @Override
  public final int getSize() {
    // Reports 1 whatever the wrapped value holds.
    return 1;
  }

  @Override
  public void recycle() { }
}
