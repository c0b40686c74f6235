/*
 * Check run before a change; the shared UNMODIFIABLE guard always throws
 * UnsupportedOperationException.
 */
package unnamed;

public interface MutabilityGuard {
  void ensureMutable();

  MutabilityGuard UNMODIFIABLE = new MutabilityGuard() {
    @Override
    public void ensureMutable() {
      throw new UnsupportedOperationException();
    }
  };
}
