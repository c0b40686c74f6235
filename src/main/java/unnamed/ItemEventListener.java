/*
 * Callback interface for an item being shown, changed with an int value, or recycled.
 */
package unnamed;

public interface ItemEventListener {

  void onItemShown(@f35 ru8 item);

  void onItemChanged(@ty4 ru8 oldItem, int value);

  void onItemRecycled(@ty4 ru8 item);
}
