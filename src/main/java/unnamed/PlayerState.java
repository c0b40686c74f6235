package unnamed;

/**
 * Three separate queries; nothing here makes the states mutually exclusive.
 */
public interface PlayerState {

  /**
   * @return true if the player is playing.
   */
  boolean isPlaying();

  /**
   * @return true is the player is buffering.
   */
  boolean isBuffering();

  /**
   * @return true if the player is finished
   */
  boolean isFinished();
}
