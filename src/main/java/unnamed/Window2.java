package unnamed;

public interface Window2 {

  boolean containsValue(long id);

  boolean containsRange(long start, long end);

  long getLimit();

  float getRatio();

  /**
   * Default instance: contains nothing, has a ratio of zero and no limit.
   */
  Window2 NONE = new Window2() {
    @Override
    public boolean containsRange(long start, long end) {
      // Empty window: every range and id lookup fails.
      return false;
    }

    @Override
    public float getRatio() {
      return 0;
    }

    @Override
    public long getLimit() {
      // Long.MAX_VALUE stands for no limit, so no value exceeds it.
      return Long.MAX_VALUE;
    }

    @Override
    public boolean containsValue(long id) {
      return false;
    }
  };
}
