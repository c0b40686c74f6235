package unnamed;

import java.io.IOException;

/**
 * A callback that processes string values one at a time and then yields a result.
 */
@kt1
@nw
@o13
public interface ResultCallback2<T> {
  /**
   * Processes a single value.
   */
  @yf0
  boolean process(String uri) throws IOException;

  /**
   * Returns the final result.
   */
  @wj5
  T getResult();
}
