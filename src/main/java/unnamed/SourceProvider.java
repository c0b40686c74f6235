package unnamed;

/** A provider of {@link Source} instances. */
public interface SourceProvider<T> {
  /**
   * Returns the Source of T values that this provider supplies.
   */
  Source<T> source();
}
