package unnamed;

/**
 * An item that can be expanded or collapsed.
 */
public interface Expandable {
  /**
   * Sets the expanded state of the item.
   */
  public boolean setExpanded(boolean expanded);

  /** Is the item currently expanded. */
  public boolean isExpanded();
}
