/*
 * Holds a fixed set of cache settings in public final fields, with nested value types for a size
 * range and three boolean flags. Expiry is the only thing computed from them.
 */
package unnamed;

public class CachePolicy {
  public final long expiresAt;

  public final Bounds sizeRange;

  public final Flags flags;

  public final int maxEntries;

  public final int maxSize;

  public final double loadFactor;

  public final double growthFactor;

  public final int priority;

  /**
   * The comparison is strict: with expiresAt 100, isExpired(100) is false and isExpired(101) is
   * true.
   */
  public boolean isExpired(long threshold) {
    return expiresAt < threshold;
  }

  // - Constructor.
  public CachePolicy(
    long expiresAt,
    Bounds sizeRange,
    Flags flags,
    int maxEntries,
    int maxSize,
    double loadFactor,
    double growthFactor,
    int priority) {
    this.expiresAt = expiresAt;
    this.sizeRange = sizeRange;
    this.flags = flags;
    this.maxEntries = maxEntries;
    this.maxSize = maxSize;
    this.loadFactor = loadFactor;
    this.growthFactor = growthFactor;
    this.priority = priority;
  }

  public static class Flags {

    public final boolean first;

      public final boolean second;

      public final boolean third;

    public Flags(boolean first, boolean second, boolean third) {
      this.first = first;
      this.second = second;
      this.third = third;
    }
  }

    /**
     * Range defining the lower and the higher bound.
     */
    public static class Bounds {
        /**
         * Nothing checks that min is at most max; the constructor stores whatever it is given.
         */
        final public int min;
        final public int max;

        public Bounds(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }
}
